/*
 * Stand-in for the phone's JSR-135 player engine: the Player state model (UNREALIZED, REALIZED,
 * PREFETCHED, STARTED, CLOSED), the media clock, the controls looked up by name and the events
 * sent to PlayerListeners, in order, on the player's own event thread. The camera (CapturePlayer)
 * and the video player (ClipPlayer) build on it.
 */
package phone;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import org.microemu.MIDletBridge;

public abstract class MediaPlayer implements Player {

    /** The thread that shows pictures and ends playback on time, shared by all players. */
    static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "player clock");
        t.setDaemon(true);
        return t;
    });

    private volatile int state = UNREALIZED;
    private final List<PlayerListener> listeners = new CopyOnWriteArrayList<>();
    /** The player's event thread; it ends when idle for a second and comes back for the next event. */
    private final ExecutorService events = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
        Thread t = new Thread(r, "player events");
        t.setDaemon(true);
        return t;
    });
    /** Media time in ms played before the last start. */
    private long playedMs;
    /** System time of the last start, while started. */
    private long startedAt;
    /** Plays of the media still to come, counting the current one; -1 loops for ever. */
    private int loops = 1;
    /** Media time (microseconds) at which the media ended since the last start, or -1. */
    private long endedAt = -1;
    /** The listeners the last END_OF_MEDIA went to (used on the event thread only). */
    private final Set<PlayerListener> toldEnd = new HashSet<>();
    /** The controls the player offers once realized. */
    private Control[] controls = new Control[0];

    /** Opens the media (reads the clip, opens the camera) and returns the controls it offers. */
    protected abstract Control[] open() throws MediaException;

    /** Called once the player is started. */
    protected void started() {
    }

    /** Called once the player is stopped, closed or at the end of its media. */
    protected void stopped() {
    }

    public synchronized void realize() throws MediaException {
        checkNotClosed();
        if (state == UNREALIZED) {
            controls = open();
            state = REALIZED;
        }
    }

    public synchronized void prefetch() throws MediaException {
        checkNotClosed();
        if (state == UNREALIZED) {
            realize();
        }
        if (state == REALIZED) {
            state = PREFETCHED;
        }
    }

    public synchronized void start() throws MediaException {
        checkNotClosed();
        if (state < PREFETCHED) {
            prefetch();
        }
        if (state == PREFETCHED) {
            state = STARTED;
            endedAt = -1;
            startedAt = System.currentTimeMillis();
            started();
            post(PlayerListener.STARTED, Long.valueOf(getMediaTime()));
        }
    }

    public synchronized void stop() throws MediaException {
        checkNotClosed();
        if (state == STARTED) {
            halt();
            post(PlayerListener.STOPPED, Long.valueOf(getMediaTime()));
        }
    }

    public synchronized void deallocate() {
        checkNotClosed();
        if (state == STARTED) {
            halt();
            post(PlayerListener.STOPPED, Long.valueOf(getMediaTime()));
        }
        if (state == PREFETCHED) {
            state = REALIZED;
        }
    }

    public synchronized void close() {
        if (state == CLOSED) {
            return;
        }
        if (state == STARTED) {
            halt();
        }
        state = CLOSED;
        post(PlayerListener.CLOSED, null);
        events.shutdown();
        MIDletBridge.removeMediaPlayer(this);
    }

    /** Stops the clock: STARTED becomes PREFETCHED. */
    private void halt() {
        playedMs += System.currentTimeMillis() - startedAt;
        state = PREFETCHED;
        stopped();
    }

    /**
     * Called at the end of the media (endMs): sends END_OF_MEDIA, then plays the media again from
     * 0 while the loop count asks for it (returns true), else stops with the media time at endMs.
     * Does nothing and returns false unless the player is started.
     */
    protected synchronized boolean endOfMedia(long endMs) {
        if (state != STARTED) {
            return false;
        }
        boolean again = loops != 1;
        if (again) {
            if (loops > 1) {
                loops--;
            }
            setClock(0);
        } else {
            playedMs = endMs;
            state = PREFETCHED;
            endedAt = endMs * 1000;
            stopped();
        }
        post(PlayerListener.END_OF_MEDIA, Long.valueOf(endMs * 1000));
        return again;
    }

    /** Sets the media time in ms; the clock runs on from there if started. */
    protected synchronized void setClock(long ms) {
        playedMs = ms;
        startedAt = System.currentTimeMillis();
    }

    /** The media time in ms. */
    protected synchronized long clockMs() {
        return state == STARTED ? playedMs + System.currentTimeMillis() - startedAt : playedMs;
    }

    public synchronized long getMediaTime() {
        checkNotClosed();
        return clockMs() * 1000;
    }

    public int getState() {
        return state;
    }

    public void setLoopCount(int count) {
        checkNotClosed();
        if (count == 0) {
            throw new IllegalArgumentException("loop count 0");
        }
        if (state == STARTED) {
            throw new IllegalStateException("player is started");
        }
        loops = count;
    }

    /**
     * Adds a listener. One added after the media ended (the player was started and has played to
     * its end since) is sent that END_OF_MEDIA too, unless it already had it.
     */
    public synchronized void addPlayerListener(final PlayerListener listener) {
        checkNotClosed();
        if (listener != null) {
            listeners.add(listener);
            if (endedAt >= 0) {
                final Long time = Long.valueOf(endedAt);
                events.execute(() -> {
                    if (toldEnd.add(listener)) {
                        listener.playerUpdate(this, PlayerListener.END_OF_MEDIA, time);
                    }
                });
            }
        }
    }

    public void removePlayerListener(PlayerListener listener) {
        checkNotClosed();
        listeners.remove(listener);
    }

    /** Sends an event to the listeners on the event thread, after the ones sent before it. */
    protected void post(final String event, final Object data) {
        events.execute(() -> {
            if (event.equals(PlayerListener.END_OF_MEDIA)) {
                toldEnd.clear();
            }
            for (PlayerListener l : listeners) {
                if (event.equals(PlayerListener.END_OF_MEDIA)) {
                    toldEnd.add(l);
                }
                l.playerUpdate(this, event, data);
            }
        });
    }

    public Control[] getControls() {
        checkRealized();
        return controls.clone();
    }

    /**
     * Returns the control of the given type, named in full or by its short name (taken from
     * javax.microedition.media.control), or null.
     */
    public Control getControl(String type) {
        checkRealized();
        if (type == null) {
            throw new IllegalArgumentException("type is null");
        }
        String name = type.indexOf('.') < 0 ? "javax.microedition.media.control." + type : type;
        try {
            Class<?> k = Class.forName(name);
            for (Control c : controls) {
                if (k.isInstance(c)) {
                    return c;
                }
            }
        } catch (ClassNotFoundException e) {
            // no such control type
        }
        return null;
    }

    private void checkNotClosed() {
        if (state == CLOSED) {
            throw new IllegalStateException("player is closed");
        }
    }

    private void checkRealized() {
        checkNotClosed();
        if (state == UNREALIZED) {
            throw new IllegalStateException("player is not realized");
        }
    }
}
