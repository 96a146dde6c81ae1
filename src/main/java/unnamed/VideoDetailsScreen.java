package unnamed;

import com.fendatra.seemee.main.ScreenManager;
import com.fendatra.seemee.main.SeeMyLife;

import java.util.Hashtable;

/**
 * Detail of a sent message: download or stream its video, or forward it to friends.
 */
public class VideoDetailsScreen extends ScreenManager
{
	/**
	 * The sent message, handed over under "key".
	 */
	public SharedMessage selectedVideo;

	/**
	 * What the view shows: header the message, footer the sending time, note and label the
	 * high and normal download URLs, code and value the high and normal stream URLs.
	 */
	public DataRecord model;

	/**
	 * Result of the last download: "true" or "false", then the file path or the message.
	 */
	public String[] downloadResult;

	private VideoOptionsScreen form;

	public VideoDetailsScreen()
	{
		selectedVideo = (SharedMessage) getNavigator().peekParams().get("key");
		model = new DataRecord();
		model.setHeader("Message: " + selectedVideo.getTitle());
		model.setFooter("Sent: " + selectedVideo.getSentTime());
		model.setNote(selectedVideo.getHighQualityUrl());
		model.setLabel(selectedVideo.getLowQualityUrl());
		model.setCode(selectedVideo.getHiStream());
		model.setValue(selectedVideo.getLoStream());
		form = new VideoOptionsScreen(this);
		screen = form;
	}

	public final void commandAction(CommandEvent e)
	{
		if (e.getSource() instanceof Command2)
		{
			if (e.getCommand() == form.backCommand)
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
		if (item == form.forwardButton)
		{
			showProgress("Loading ....");
			new Thread(new FetchFollowersTask(this)).start();
		}
		else if (item == form.highDownloadButton)
		{
			new Thread(new HighQualityDownloadTask(this)).start();
		}
		else if (item == form.normalDownloadButton)
		{
			new Thread(new LowQualityDownloadTask(this)).start();
		}
		else if (item == form.highPlayButton)
		{
			Hashtable params = new Hashtable();
			params.put("key", model.getCode());
			SeeMyLife.isNotRecord = false;
			navigateTo("STREAMSEEMEEVIDEO_Screen", params, true);
		}
		else if (item == form.normalPlayButton)
		{
			Hashtable params = new Hashtable();
			params.put("key", model.getValue());
			SeeMyLife.isNotRecord = false;
			navigateTo("STREAMSEEMEEVIDEO_Screen", params, true);
		}
	}
}
