package unnamed;

/**
 * Stops a recording once it reaches the longest length allowed, unless the user stopped it
 * before.
 */
final class RecordTimerTask implements Runnable {

    /**
     * Longest recording, in milliseconds.
     */
    private static final long MAX_RECORD_TIME = 60000;

    private final VideoRecorder recorder;

    RecordTimerTask(final VideoRecorder recorder) {
        this.recorder = recorder;
    }

    public final void run() {
        while (recorder.recording) {
            if (System.currentTimeMillis() - recorder.recordStartTime >= MAX_RECORD_TIME) {
                recorder.recording = false;
                recorder.stopRecording();
                return;
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
