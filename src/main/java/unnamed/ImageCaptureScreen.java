package unnamed;

import com.fendatra.seemee.main.MainForm;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

public final class ImageCaptureScreen extends MainForm
{
	public Command2 captureCommand;
	public Command2 backCommand;
	public Command2 galleryCommand;
	public Player player;
	public VideoControl videoControl;
	public ImageCaptureScreen(AvatarCapture container)
	{
		setMenuEnabled(false);
		setLayout(new BorderLayout());		
		backCommand=new Command2("Back", 0);
		captureCommand = new Command2("Capture", 1);
		galleryCommand = new Command2("Gallery", 2);
		addCommand(backCommand);
		addCommand(captureCommand);
		addCommand(galleryCommand);
		// Capture, Back and Gallery selections are handled by the container.
		setCommandListener(container);
		captureImage(container);
	}
	public final void captureImage(AvatarCapture container)
	{
		try 
		{
			// Prefetching realizes the player first, and it starts before the control is
			// requested.
			player = Manager.createPlayer("capture://image");
			player.prefetch();
			player.realize();
			player.start();

			// Grab the video control.
			VideoItem videoItem = new VideoItem(player);
			// The short name "VideoControl" resolves in the standard media control package.
			videoControl = (VideoControl)player.getControl("VideoControl");

			// Add the player to the form
			add("Center",videoItem);
			videoItem.setFocusable(false);
		}
		catch (Exception e) 
		{
			// On any camera failure the player is closed, a message is shown and the screen leaves.
			if (player != null) {
				player.close();
				player = null;
			}
			Dialogs.show(e.getMessage(), "Ok", "");
			container.goBack();
		}
	}
}
