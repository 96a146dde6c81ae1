package unnamed;

import com.fendatra.seemee.main.ScreenManager;
import com.fendatra.seemee.main.SeeMyLife;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Detail of a received message: comment on it, like or dislike it, download or stream its video,
 * or reply with a video from the gallery or the camera.
 */
public class VideoDetailScreen extends ScreenManager
{
	/**
	 * The received message, handed over under "key".
	 */
	public DataRecord videoInfo;

	/**
	 * The sender's picture, handed over under "image"; may be null.
	 */
	public Image2 image;

	/**
	 * Result of the last download: "true" or "false", then the file path or the message.
	 */
	public String[] choices;

	private ReplyScreen buttons;

	/**
	 * Set while a comment is being posted, so a second press posts nothing.
	 */
	private boolean commentSending = false;

	public VideoDetailScreen()
	{
		videoInfo = (DataRecord) getNavigator().peekParams().get("key");
		image = (Image2) getNavigator().peekParams().get("image");
		buttons = new ReplyScreen(this);
		screen = buttons;
	}

	public final void commandAction(CommandEvent e)
	{
		if (e.getSource() instanceof Command2)
		{
			if (e.getCommand() == buttons.backButton)
			{
				goBack();
			}
			return;
		}
		if (!(e.getSource() instanceof SelectableItem))
		{
			return;
		}
		SelectableItem item = (SelectableItem) e.getSource();
		if (item == buttons.postButton)
		{
			if (!commentSending)
			{
				commentSending = true;
				new Thread(new PostCommentTask(this)).start();
			}
		}
		else if (item == buttons.likeButton || item == buttons.dislikeButton)
		{
			showProgress("Loading ....");
			DataRecord rated = SeeMeeClient.rateSveet(videoInfo, item == buttons.likeButton);
			hideProgress();
			if (rated != null)
			{
				videoInfo = rated;
				buttons.likeButton.setText(videoInfo.getCount() + " Like");
				buttons.dislikeButton.setText(videoInfo.getIndex() + " DisLike");
			}
			else
			{
				Dialogs.show("Unable to rate please try again.", "Ok", "");
			}
		}
		else if (item == buttons.downloadHighButton)
		{
			new Thread(new DownloadHighQualityTask(this)).start();
		}
		else if (item == buttons.downloadNormalButton)
		{
			new Thread(new DownloadLowQualityTask(this)).start();
		}
		else if (item == buttons.playHighButton)
		{
			Hashtable params = new Hashtable();
			params.put("key", videoInfo.getCode());
			SeeMyLife.isNotRecord = false;
			navigateTo("STREAMSEEMEEVIDEO_Screen", params, true);
		}
		else if (item == buttons.playNormalButton)
		{
			Hashtable params = new Hashtable();
			params.put("key", videoInfo.getValue());
			SeeMyLife.isNotRecord = false;
			navigateTo("STREAMSEEMEEVIDEO_Screen", params, true);
		}
		else if (item == buttons.galleryButton)
		{
			showProgress("Loading ....");
			Vector videos = HomeController.findStoredVideos();
			if (videos != null && videos.size() > 0)
			{
				new Thread(new ShowGalleryTask(this, videos)).start();
			}
			else
			{
				hideProgress();
				Dialogs.show("Videos are not there in Storage Disk.", "Ok", "");
			}
		}
		else if (item == buttons.cameraButton)
		{
			// The recorded video goes back to the sender alone when it is shared from the main menu.
			SeeMyLife.isReplyVideo = true;
			SeeMyLife.replyVideoPhno = videoInfo.getTrailer();
			SeeMyLife.isNotRecord = false;
			navigateTo("RECORDSEEMEEVIDEO_Screen", null, true);
		}
	}

	static ReplyScreen getButtons(VideoDetailScreen owner)
	{
		return owner.buttons;
	}

	static void setCommentSending(VideoDetailScreen owner, boolean sending)
	{
		owner.commentSending = sending;
	}
}
