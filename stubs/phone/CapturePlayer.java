/*
 * Stand-in for the phone's camera (the JSR-135 player of "capture://video" and "capture://image"):
 * once started it shows what the camera (Camera) sees through its VideoControl, which also takes
 * snapshots; the video camera also records through its RecordControl, and commit writes a 3GP
 * clip of the recorded length (VideoClip) to the record stream.
 */
package phone;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.microedition.media.Control;
import javax.microedition.media.control.RecordControl;

public final class CapturePlayer extends MediaPlayer {

    private final boolean video;
    private final long openedAt = System.currentTimeMillis();
    private final VideoDisplay display = new VideoDisplay(new VideoDisplay.Source() {
        public BufferedImage picture() {
            return Camera.picture(cameraTime());
        }
    }, Camera.WIDTH, Camera.HEIGHT);
    private final Recorder recorder = new Recorder();
    private ScheduledFuture<?> frames;

    /** A camera for video (with a RecordControl) or for still pictures. */
    public CapturePlayer(boolean video) {
        this.video = video;
    }

    /** Camera time: ms since the camera was opened. */
    private long cameraTime() {
        return System.currentTimeMillis() - openedAt;
    }

    protected Control[] open() {
        return video ? new Control[] {display, recorder} : new Control[] {display};
    }

    protected synchronized void started() {
        frames = TIMER.scheduleAtFixedRate(display::refresh, 0, VideoClip.FRAME_MS, TimeUnit.MILLISECONDS);
        recorder.resume();
    }

    protected synchronized void stopped() {
        if (frames != null) {
            frames.cancel(false);
            frames = null;
        }
        recorder.pause();
    }

    public long getDuration() {
        return TIME_UNKNOWN;
    }

    public String getContentType() {
        return VideoClip.CONTENT_TYPE;
    }

    public long setMediaTime(long now) throws javax.microedition.media.MediaException {
        throw new javax.microedition.media.MediaException("the camera cannot seek");
    }

    /** The camera's recorder: it records while recording is on and the camera is started. */
    private final class Recorder implements RecordControl {
        private OutputStream stream;
        private boolean recording;
        private boolean running;
        /** Camera time of the first recorded moment, or -1 before it. */
        private long firstMs = -1;
        /** ms recorded before the current run. */
        private long recordedMs;
        /** Camera time the current run began at. */
        private long runFrom;

        public synchronized void setRecordStream(OutputStream stream) {
            if (stream == null) {
                throw new IllegalArgumentException("stream is null");
            }
            if (firstMs >= 0 || recording) {
                throw new IllegalStateException("recording not committed");
            }
            this.stream = stream;
        }

        public synchronized void startRecord() {
            if (stream == null) {
                throw new IllegalStateException("no record stream");
            }
            if (!recording) {
                recording = true;
                if (getState() == STARTED) {
                    resume();
                }
            }
        }

        public synchronized void stopRecord() {
            if (recording) {
                pause();
                recording = false;
            }
        }

        public synchronized void commit() throws IOException {
            stopRecord();
            if (stream == null) {
                throw new IllegalStateException("no record stream");
            }
            long from = firstMs < 0 ? cameraTime() : firstMs;
            stream.write(VideoClip.record(from, recordedMs));
            stream.flush();
            stream = null;
            firstMs = -1;
            recordedMs = 0;
        }

        public String getContentType() {
            return VideoClip.CONTENT_TYPE;
        }

        /** The camera started: a run of recording begins if recording is on. */
        synchronized void resume() {
            if (recording && !running) {
                running = true;
                runFrom = cameraTime();
                if (firstMs < 0) {
                    firstMs = runFrom;
                }
            }
        }

        /** The camera stopped or recording paused: the current run ends. */
        synchronized void pause() {
            if (running) {
                running = false;
                recordedMs += cameraTime() - runFrom;
            }
        }
    }
}
