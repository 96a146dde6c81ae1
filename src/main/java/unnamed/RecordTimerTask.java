package unnamed;

/**
 * Stops a recording once it reaches the longest length allowed, unless the user stopped it
 * before.
 */
final class RecordTimerTask implements Runnable {

    /**
     * Longest recording, in seconds: the login sets it from the server's maxVideoDurationSecs.
     */
    static int maxVideoDurationSecs = 60;

    private final VideoRecorder recorder;

    RecordTimerTask(final VideoRecorder recorder) {
        this.recorder = recorder;
    }

    public final void run() {
        while (recorder.recording) {
            if (System.currentTimeMillis() - recorder.recordStartTime >= maxVideoDurationSecs * 1000L) {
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
