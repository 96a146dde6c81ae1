package unnamed;

import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

/**
 * Shows the picture of a player, a camera preview or a playing video. The player's VideoControl
 * draws straight onto the toolkit's canvas, placed at this component's box; the component itself
 * paints a dark video area beneath.
 */
public final class VideoItem extends Component {

    /** The colour of the video area. */
    private static final int VIDEO_BACKGROUND = 0x101010;

    /** The player's video control; null once released or when the player shows no video. */
    private VideoControl control;

    private boolean playing;

    /** The box last given to the control: x, y, width, height. */
    private final int[] shownBox = new int[4];

    /**
     * Shows the player's video on the toolkit's canvas. The player must be realized.
     */
    public VideoItem(Player player) {
        control = (VideoControl) player.getControl("VideoControl");
        if (control != null) {
            control.initDisplayMode(VideoControl.USE_DIRECT_VIDEO,
                    GameUi.getDisplayable((GameUi) App.getInstance().getRenderer()));
            setPlaying(true);
        }
    }

    /**
     * Shows the video (true) or hides it (false).
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
        if (control != null) {
            control.setVisible(playing);
        }
        repaint();
    }

    /**
     * Hides the video for good and lets go of the player's control.
     */
    public void release() {
        setPlaying(false);
        control = null;
    }

    /**
     * The whole width of the screen, and three quarters of it in height (a 4:3 picture).
     */
    protected Dimension getPreferredSize() {
        int w = App.getInstance().getScreenWidth();
        return new Dimension(w, w * 3 / 4);
    }

    /**
     * Paints the dark video area and places the video over it.
     */
    public void paintContent(GraphicsContext g) {
        g.setColor(VIDEO_BACKGROUND);
        g.fillRect(getX(), getY(), getWidth(), getHeight());
        if (control != null && playing) {
            place(getAbsoluteX(), getAbsoluteY(), getWidth(), getHeight());
        }
    }

    /**
     * Moves the video to the given box of the canvas when it is not there yet.
     */
    private void place(int x, int y, int w, int h) {
        if (shownBox[0] == x && shownBox[1] == y && shownBox[2] == w && shownBox[3] == h) {
            return;
        }
        control.setDisplayLocation(x, y);
        try {
            if (w > 0 && h > 0) {
                control.setDisplaySize(w, h);
            }
        } catch (MediaException e) {
            // the video keeps its own size
            e.printStackTrace();
        }
        shownBox[0] = x;
        shownBox[1] = y;
        shownBox[2] = w;
        shownBox[3] = h;
    }
}
