/*
 * Builds the playback form in two stages. First it adds a Back command routed to the screen. Then,
 * if the media file exists, it starts a player, shows it in the center through a video item and
 * registers the screen as its listener. Each stage reports failures in an alert without stopping
 * the other.
 */
package unnamed;

import com.fendatra.seemee.main.MainForm;
import com.fendatra.seemee.main.ScreenManager;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class VideoPlayerView extends MainForm
{
	
	public Command2 backCommand;
	public Player player;
	public VideoItem playerItem;
	public VideoPlayerView(final VideoPlayerScreen2 screen) 
	{
		// A null screen yields an empty form with no command or player.
		if (screen != null) {
			try 
			{
				backCommand = new Command2("Back", 1);
				setMenuEnabled(false);
				setLayout(new BorderLayout());
				addCommand(backCommand);
				setCommandListener(screen);
			}
			catch (final Exception error) 
			{
				ScreenManager.showAlert("ERROR ::", "" + error.getMessage());
			}

			try 
			{
				if (!SeeMeeClient.fileExists(screen.mediaUrl)) 
				{
					ScreenManager.showAlert("DOWNLOAD ::","UNSUCCESSFULL DOWNLOAD");
				} 
				else 
				{
					player = Manager.createPlayer(screen.mediaUrl);
					player.prefetch();
					player.realize();
					player.start();
					player.addPlayerListener(screen);
					playerItem = new VideoItem(player);
					add("Center", playerItem);
				}
			} 
			catch (final Exception error) 
			{
				ScreenManager.showAlert("ERROR ::", "" + error.getMessage());
			}
		}
	}
}
