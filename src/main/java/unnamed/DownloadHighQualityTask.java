/*
 * Runnable that downloads the high-quality copy of the owner's video, using videoInfo's note as
 * the source, into a new file in the downloads directory while a progress indicator shows. The
 * result array is kept in owner.choices. If element 0 equals "true", element 1 becomes the play
 * screen's "key"; otherwise element 1 is shown as the error text.
 */
package unnamed;

import com.fendatra.seemee.main.ScreenManager;

import java.util.Hashtable;

final class DownloadHighQualityTask implements Runnable {
    private final VideoDetailScreen owner;

    DownloadHighQualityTask( final VideoDetailScreen owner ) {
        this.owner = owner;
    }

    public final void run() {
        ScreenManager
                .showProgress("Downloading...");
        String name = owner.videoInfo
                .getFooter();
        // Only the last five digits of the current millisecond time are kept, e.g. "98765", so
        // repeated downloads get different names.
        String tempLocation = System.currentTimeMillis() + "";
        tempLocation = tempLocation
                .substring(
                        tempLocation.length() - 5,
                        tempLocation.length());
        // With footer "clip" and suffix 98765 this gives downloadsDir +
        // "Clip_highQuality98765.3gp".
        name = StoragePaths.downloadsDir + name.substring(0, 1).toUpperCase() + name.substring(1)
                + "_highQuality" + tempLocation + ".3gp";

        owner.choices = GraphicsContext.downloadVideo(
                owner.videoInfo.getNote(),
                name);
        ScreenManager.hideProgress();
        // The progress indicator is already hidden here, so both the success dialog and the error
        // dialog appear without it.
        if (owner.choices[0].equals("true")) {

            Hashtable hashtable = new Hashtable();
            hashtable.put("key",
                    owner.choices[1]);
            Dialogs.show(
                    "Downloaded Successfully. ",
                    "Ok", "");
            VideoDetailScreen
                    .navigateTo(
                            "PLAYSEEMEEVIDEO_Screen",
                            hashtable, true);
        }
        else {
            Dialogs
                    .show(owner.choices[1], "Ok",
                            "");
        }
    }
}
