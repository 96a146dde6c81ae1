/*
 * Stand-in for the phone's JSR-135 Manager. It replaces the Manager of microemu-midp-2.0.4.jar
 * (stubs/ comes before that jar on every classpath), whose createPlayer(String) answers null for
 * every locator. This one answers "capture://video" and "capture://image" with the phone's camera
 * and "file://..." and "http://..." with the phone's video player (package phone); playTone, which
 * MicroEmulator's own tone player calls, still plays through MicroEmulator's PCTone.
 */
package javax.microedition.media;

import java.io.IOException;

import org.microemu.MIDletBridge;
import org.microemu.midp.media.audio.PCTone;

import phone.CapturePlayer;
import phone.ClipPlayer;

public final class Manager {

    private static final PCTone pcTone = new PCTone();

    private Manager() {
    }

    /**
     * Creates a player for the locator; a query ("?streamable=true") is dropped. Throws
     * MediaException for a locator no part of the phone answers.
     */
    public static Player createPlayer(String locator) throws IOException, MediaException {
        if (locator == null) {
            throw new IllegalArgumentException("locator is null");
        }
        int query = locator.indexOf('?');
        String plain = query < 0 ? locator : locator.substring(0, query);
        Player player;
        if (plain.equals("capture://video")) {
            player = new CapturePlayer(true);
        } else if (plain.equals("capture://image")) {
            player = new CapturePlayer(false);
        } else if (plain.startsWith("file://") || plain.startsWith("http://")) {
            player = new ClipPlayer(plain);
        } else {
            throw new MediaException("Cannot create a player for " + locator);
        }
        MIDletBridge.addMediaPlayer(player);
        return player;
    }

    /** Plays a tone (MicroEmulator's tone player calls this). */
    public static synchronized void playTone(int note, int duration, int volume) throws MediaException {
        pcTone.play(note, duration, volume);
    }
}
