package unnamed;

import com.fendatra.seemee.main.ScreenManager;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * Streams a message's video from the server; Back, or the end of the stream, stops it and returns
 * to the screen before.
 */
public class MediaPlayerScreen extends ScreenManager implements PlayerListener
{
	/**
	 * The stream URL, handed over under "key". Field initializers run before the constructor
	 * body, so it is set before VideoPlayerScreen reads it.
	 */
	public String mediaKey = getNavigator().peekParams().get("key").toString();

	private VideoPlayerScreen view;

	/**
	 * The player screen shown last, whose stream stopPlayback stops.
	 */
	private static MediaPlayerScreen current;

	public MediaPlayerScreen()
	{
		current = this;
		view = new VideoPlayerScreen(this);
		screen = view;
	}

	public final void commandAction(CommandEvent e)
	{
		if (e.getSource() instanceof Command2)
		{
			if (e.getCommand() == view.backCommand)
			{
				close();
			}
		}
	}

	/**
	 * Stops the stream of the player screen shown last and lets go of its player.
	 */
	static void stopPlayback()
	{
		if (current != null && current.view != null)
		{
			if (current.view.videoView != null)
			{
				current.view.videoView.release();
				current.view.videoView = null;
			}
			if (current.view.player != null)
			{
				current.view.player.close();
				current.view.player = null;
			}
		}
	}

	/**
	 * Stops the stream and returns to the screen before. While the view is still being built
	 * (it failed to start the stream) only the stream is stopped: the screen then shows with its
	 * Back command.
	 */
	final void close()
	{
		stopPlayback();
		if (view != null)
		{
			goBack();
		}
	}

	public void playerUpdate(Player player, String event, Object eventData)
	{
		if (event.equals(END_OF_MEDIA))
		{
			close();
		}
	}
}
