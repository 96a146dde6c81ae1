package unnamed;

import javax.microedition.lcdui.Image;

/**
 * One decoded frame of a GIF file: its picture and how long it shows.
 */
final class GifFrame {

    /** The whole picture of the frame. */
    Image image;

    /** How long the frame shows, in milliseconds. */
    int delay;

    GifFrame(Image image, int delay) {
        this.image = image;
        this.delay = delay;
    }
}
