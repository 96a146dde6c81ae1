/*
 * Stand-in for the phone's JSR-135 VideoControl, which MicroEmulator 2.0.4 lacks: the camera and
 * the video player of the phone stand-in (package phone) show their pictures and take snapshots
 * through it. Only the members the program and its VideoItem use.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

public interface VideoControl extends Control {

    /** initDisplayMode: the video is shown by a GUI object that the call returns. */
    int USE_GUI_PRIMITIVE = 0;

    /** initDisplayMode: the video is drawn straight onto the Canvas given as argument. */
    int USE_DIRECT_VIDEO = 1;

    /**
     * Chooses how the video is shown. USE_DIRECT_VIDEO takes the Canvas to draw on and returns
     * null; USE_GUI_PRIMITIVE takes null or "javax.microedition.lcdui.Item" and returns an Item
     * that shows the video.
     */
    Object initDisplayMode(int mode, Object arg);

    /** Places the video on the canvas (USE_DIRECT_VIDEO only). */
    void setDisplayLocation(int x, int y);

    /** Scales the shown video to w x h pixels. */
    void setDisplaySize(int w, int h) throws MediaException;

    /** Shows or hides the video. */
    void setVisible(boolean visible);

    /** Returns the current picture encoded as PNG; type null or "encoding=png". */
    byte[] getSnapshot(String type) throws MediaException;
}
