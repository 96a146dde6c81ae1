/*
 * Stand-in for the ad service's ad player, which ImageScaleCanvas.showAndWait builds: the ad it
 * "fetches" is a blank banner (screen width x 40, a one-frame GIF read into the timeline by the
 * program's own GifDecoder) whose link is a page that the server stand-in serves (AD_LINK). Once
 * the ad is ready it puts [banner image, link] into ImageScaleCanvas.result, as AdBanner reads it,
 * and wakes the caller of showAndWait through ImageScaleCanvas.notifyWaiter; it keeps waking it
 * until that caller has read the ad's state, so a wake-up sent before the caller waits is not lost.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

final class Renderer {

    /** The page the ad links to. */
    static final String AD_LINK = "http://app.example:8080/ad/page";

    /** Height of the banner. */
    static final int BANNER_HEIGHT = 40;

    /** State: the ad is being loaded. */
    static final int LOADING = 1;

    /** State: the ad is ready. */
    static final int READY = 3;

    /** Threads that have read an ad's state since their last ad was built. */
    private static final Set<Thread> answered = ConcurrentHashMap.newKeySet();

    /** The ad's frames. */
    GifDecoder timeline;

    private final Thread waiter;
    private volatile int state = LOADING;
    private volatile Image frame;

    /** Loads the ad for a screen of w x h for the MIDlet, hands it over and wakes the waiter. */
    Renderer(MIDlet midlet, int w, int h) {
        waiter = Thread.currentThread();
        answered.remove(waiter);
        timeline = new GifDecoder();
        timeline.read(new DataInputStream(new ByteArrayInputStream(blankBanner(w))));
        frame = timeline.getFirstFrame();
        state = READY;
        ImageScaleCanvas.getInstance().result.addElement(frame);
        ImageScaleCanvas.getInstance().result.addElement(AD_LINK);
        Thread wake = new Thread() {
            public void run() {
                while (waiter.isAlive() && !answered.contains(waiter)) {
                    ImageScaleCanvas.notifyWaiter();
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        wake.setDaemon(true);
        wake.start();
    }

    /** A blank (white) banner w x 40 as GIF bytes. */
    private static byte[] blankBanner(int w) {
        BufferedImage banner = new BufferedImage(Math.max(1, w), BANNER_HEIGHT, BufferedImage.TYPE_BYTE_INDEXED);
        java.awt.Graphics g = banner.getGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, banner.getWidth(), BANNER_HEIGHT);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(banner, "gif", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /**
     * Whether the ad service shows the ad itself, in the foreground. This ad has one frame and the
     * program shows the banner itself, so there is nothing to start or stop.
     */
    void setActive(boolean active) {
    }

    /** LOADING or READY (3). Reading it tells the ad service that the waiter is awake. */
    int getState() {
        answered.add(Thread.currentThread());
        return state;
    }

    /** The page the ad links to. */
    String getLink() {
        return AD_LINK;
    }

    /** The ad's frame on show. */
    Image getCurrentFrame() {
        return frame;
    }

    /** Shows the given frame of the ad. */
    void setFrame(Image image) {
        frame = image;
    }
}
