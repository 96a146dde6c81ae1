package unnamed;

import com.fendatra.seemee.main.ScreenHistory;
import com.fendatra.seemee.main.ScreenManager;

import java.util.Hashtable;

import javax.microedition.io.file.FileSystemListener;
import javax.microedition.io.file.FileSystemRegistry;

/**
 * Picks an avatar picture (.png) from the memory card and hands it to the screen that asked for
 * it, as taking a picture with the camera does. The "key" parameter says who asked:
 * "FROM_REGISTER" or "FROM_EDITPROFILE".
 */
public class Host extends ScreenManager implements FileSystemListener
{
	private FileBrowser browser;

	/**
	 * The key the picker was opened with.
	 */
	private String userKey = "";

	public Host()
	{
		userKey = getNavigator().peekParams().get("key").toString();
		browser = new FileBrowser(this);
		if (browser.fileList != null)
		{
			// A picked row is handled as the Open command.
			browser.fileList.addSelectionListener(this);
		}
		screen = browser;
	}

	public final void commandAction(CommandEvent e)
	{
		if (e.getSource() instanceof ListBox)
		{
			browser.handleSelection();
		}
		else if (e.getSource() instanceof Command2)
		{
			Command2 command = e.getCommand();
			if (command == browser.openCommand)
			{
				browser.handleSelection();
			}
			else if (command == browser.backCommand)
			{
				// Leaves the preview: the picker is opened again on the folder list.
				FileSystemRegistry.removeFileSystemListener(this);
				new Thread(new AvatarGalleryTask(this)).start();
			}
			else if (command == browser.closeCommand)
			{
				FileSystemRegistry.removeFileSystemListener(this);
				goBack();
			}
			else if (command == browser.okCommand)
			{
				// The picture is still loading until ImageLoader2 sets imageView.
				if (browser.imageView != null)
				{
					FileSystemRegistry.removeFileSystemListener(this);
					returnAvatar();
				}
			}
		}
	}

	/**
	 * Hands the picked picture to the screen that asked for it, in the parameters it reads for
	 * a new avatar. The history entries from that screen up are replaced by the new entry.
	 */
	private void returnAvatar()
	{
		String target = userKey.equals("FROM_EDITPROFILE") ? "EDITPROFILE_Screen" : "REGISTER_Screen";
		Hashtable params = new Hashtable();
		params.put("key", "FROM_AVATAR");
		params.put("isAvatarChange", "yes");
		Image2 avatar = GraphicsContext.scaleImage(browser.imageView);
		params.put("image", avatar != null ? avatar : browser.imageView);
		params.put("imagePath", browser.imageUrl);
		ScreenHistory history = getNavigator();
		String below = history.pop();
		while (below != null && !below.equals(target))
		{
			below = history.pop();
		}
		history.popAndDiscard();
		navigateTo(target, params, true);
	}

	/**
	 * A memory card was inserted or removed: the picker is opened again on the new roots.
	 */
	public void rootChanged(int state, String rootName)
	{
		FileSystemRegistry.removeFileSystemListener(this);
		new Thread(new AvatarGalleryTask(this)).start();
	}

	/**
	 * The key the picker was opened with, which AvatarGalleryTask hands on when it opens the
	 * picker again.
	 */
	static String getUserKey(Host owner)
	{
		return owner.userKey;
	}
}
