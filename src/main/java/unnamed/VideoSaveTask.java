/*
 * Saves the recorder's buffered video bytes to VideoRecorder.fileName while a progress indicator
 * shows, then reports the outcome in a dialog.
 */
package unnamed;

import com.fendatra.seemee.main.ScreenManager;
import com.fendatra.seemee.main.SeeMyLife;

final class VideoSaveTask implements Runnable {
    private final VideoRecorder recorder;
    
    VideoSaveTask(final VideoRecorder recorder) {
        this.recorder = recorder;
    }
    
    public final void run() {
        try {
            ScreenManager.showProgress("Saving...");
            if (VideoRecorder.saveFile(VideoRecorder.fileName, this.recorder.recordBuffer.toByteArray())) {
                // The flag in SeeMyLife is set only when saveFile reports success.
                SeeMyLife.isProffesionalVideoRecorded = true;
                ScreenManager.hideProgress();
                Dialogs.show("Video recorded successfully.", "Ok", "");
                VideoRecorder.navigateTo("MAINMENU_Screen", null, true);
            }
            else {
                ScreenManager.hideProgress();
                Dialogs.show("Unable to save video.", "Ok", "");
                VideoRecorder.navigateTo("MAINMENU_Screen", null, true);
            }
        }
        catch (Exception ex) {
            // An exception gets the same handling as a failed save (progress hidden, error dialog,
            // main menu), so every outcome ends on MAINMENU_Screen.
            ex.printStackTrace();
            ScreenManager.hideProgress();
            Dialogs.show("Unable to save video.", "Ok", "");
            VideoRecorder.navigateTo("MAINMENU_Screen", null, true);
        }
    }
}
