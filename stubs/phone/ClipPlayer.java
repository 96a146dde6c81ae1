/*
 * Stand-in for the phone's video player (the JSR-135 player of "file://..." and "http://..."
 * locators): realizing it reads the whole clip through the Generic Connection Framework (the
 * emulator's FileConnection for files, HttpConnection for http) and takes its length from the
 * clip's movie header; started, it plays for that length, showing its progress through its
 * VideoControl, then sends END_OF_MEDIA.
 */
package phone;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;
import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

/**
 * Plays a clip without decoding it: open reads the whole clip and takes only its length from the
 * header; started refreshes the picture each frame period and arms a timer that calls endOfMedia
 * when the remaining media time runs out, re-arming itself while the loop count asks for another
 * play; stopped cancels both.
 */
public final class ClipPlayer extends MediaPlayer {

    private final String locator;
    private long durationMs;
    private final VideoDisplay display = new VideoDisplay(new VideoDisplay.Source() {
        public BufferedImage picture() {
            return progress();
        }
    }, Camera.WIDTH, Camera.HEIGHT);
    private ScheduledFuture<?> frames;
    private ScheduledFuture<?> end;

    /** A player of the clip at the locator (without query). */
    public ClipPlayer(String locator) {
        this.locator = locator;
    }

    protected Control[] open() throws MediaException {
        byte[] clip;
        try {
            clip = read(locator);
        } catch (IOException e) {
            throw new MediaException("Cannot read " + locator + ": " + e.getMessage());
        }
        durationMs = VideoClip.readDuration(clip);
        if (durationMs < 0) {
            throw new MediaException("Not a 3GP/MP4 clip: " + locator);
        }
        return new Control[] {display};
    }

    /** The bytes at the locator. */
    private static byte[] read(String locator) throws IOException {
        Connection c = Connector.open(locator, Connector.READ);
        try {
            if (c instanceof HttpConnection && ((HttpConnection) c).getResponseCode() != HttpConnection.HTTP_OK) {
                throw new IOException("HTTP " + ((HttpConnection) c).getResponseCode());
            }
            InputStream in = ((InputConnection) c).openInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0;) {
                    out.write(buf, 0, n);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } finally {
            c.close();
        }
    }

    protected synchronized void started() {
        if (clockMs() >= durationMs) {
            setClock(0);
        }
        frames = TIMER.scheduleAtFixedRate(display::refresh, 0, VideoClip.FRAME_MS, TimeUnit.MILLISECONDS);
        scheduleEnd();
    }

    private void scheduleEnd() {
        end = TIMER.schedule(() -> {
            synchronized (this) {
                if (endOfMedia(durationMs)) {
                    scheduleEnd();
                }
            }
        }, Math.max(0, durationMs - clockMs()), TimeUnit.MILLISECONDS);
    }

    protected synchronized void stopped() {
        if (frames != null) {
            frames.cancel(false);
            frames = null;
        }
        if (end != null) {
            end.cancel(false);
            end = null;
        }
    }

    public long getDuration() {
        return durationMs * 1000;
    }

    public String getContentType() {
        return VideoClip.CONTENT_TYPE;
    }

    public synchronized long setMediaTime(long now) throws MediaException {
        if (getState() == UNREALIZED || getState() == CLOSED) {
            throw new IllegalStateException("player is not realized");
        }
        long ms = Math.max(0, Math.min(durationMs, now / 1000));
        setClock(ms);
        if (getState() == STARTED) {
            end.cancel(false);
            scheduleEnd();
        }
        return ms * 1000;
    }

    /** The player's picture: a bar that fills as the clip plays. */
    private BufferedImage progress() {
        BufferedImage p = new BufferedImage(Camera.WIDTH, Camera.HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = p.createGraphics();
        g.setColor(new Color(0x202060));
        g.fillRect(0, 0, Camera.WIDTH, Camera.HEIGHT);
        g.setColor(Color.WHITE);
        g.fillPolygon(new int[] {76, 76, 104}, new int[] {50, 86, 68}, 3);
        g.drawRect(16, 112, Camera.WIDTH - 33, 8);
        int done = durationMs == 0 ? Camera.WIDTH - 32 : (int) ((Camera.WIDTH - 32) * Math.min(clockMs(), durationMs) / durationMs);
        g.fillRect(16, 112, done, 9);
        g.dispose();
        return p;
    }
}
