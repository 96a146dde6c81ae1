/*
 * Full-screen form that streams the media screen's current media key through a media player and
 * shows it in the centre with a Back command handled by that media screen. If the player cannot be
 * created or started, playback is stopped, an alert is shown and the media screen is closed. An
 * empty media key leaves only the Back command.
 */
package unnamed;

import com.fendatra.seemee.main.MainForm;
import com.fendatra.seemee.main.ScreenManager;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class VideoPlayerScreen extends MainForm {
    public Command2 backCommand;
    public VideoItem videoView;
    public Player player;

    public VideoPlayerScreen(final MediaPlayerScreen mediaScreen) {
        if (mediaScreen == null) {
            return;
        }
        try {
            try {
                backCommand = new Command2("Back", 1);
                setTitleVisible(false);
                setLayout(new BorderLayout());
                addCommand(backCommand);
                setCommandListener(mediaScreen);
            } catch (Exception e) {
            }
            try {
                if (!"".equals(mediaScreen.mediaKey)) {
                    // The key is used as the player locator with "?streamable=true" appended.
                    player = Manager.createPlayer(mediaScreen.mediaKey + "?streamable=true");
                    // Prefetch already realizes the player, so the following realize call returns
                    // at once.
                    player.prefetch();
                    player.realize();
                    player.start();
                    // The listener is registered after start, so player events raised before this
                    // line do not reach the media screen.
                    player.addPlayerListener(mediaScreen);
                    videoView = new VideoItem(player);
                    add("Center", videoView);
                }
            } catch (Exception e) {
                MediaPlayerScreen.stopPlayback();
                ScreenManager.showAlert("UNABLE TO PLAY VIDEO : ", "");
                mediaScreen.close();
            }
        } catch (Exception error) {
        }
    }
}
