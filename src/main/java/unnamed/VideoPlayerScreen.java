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
            final MediaPlayerScreen media = mediaScreen;
            final VideoPlayerScreen self = this;
            try {
                self.backCommand = new Command2("Back", 1);
                self.setTitleVisible(false);
                self.setLayout(new BorderLayout());
                self.addCommand(self.backCommand);
                self.setCommandListener(media);
            } catch (Exception e) {
            }
            final MediaPlayerScreen screen = mediaScreen;
            final VideoPlayerScreen self2 = this;
            try {
                if (!"".equals(screen.mediaKey)) {
                    self2.player = Manager.createPlayer(screen.mediaKey + "?streamable=true");
                    self2.player.prefetch();
                    self2.player.realize();
                    self2.player.start();
                    self2.player.addPlayerListener(screen);
                    self2.videoView = new VideoItem(self2.player);
                    self2.add("Center", self2.videoView);
                }
            } catch (Exception e) {
                MediaPlayerScreen.stopPlayback();
                ScreenManager.showAlert("UNABLE TO PLAY VIDEO : ", "");
                screen.close();
            }
        } catch (Exception error) {
        }
    }
}
