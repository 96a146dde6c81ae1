/*
 * Downloads the high-quality version of the owner's selected video into the downloads directory.
 * It then opens the player on the saved file, or shows the returned error text. It runs as a
 * Runnable, with a progress indicator shown during the download.
 */
package unnamed;

import com.fendatra.seemee.main.ScreenManager;

import java.util.Hashtable;

/**
 * Task for High quality download.
 */
final class HighQualityDownloadTask implements Runnable {

    /**
     * Field describing owner.
     */
    private final VideoDetailsScreen owner;

    /**
     * HighQualityDownload task constructor.
     *
     * @param nowner The screen
     */
    HighQualityDownloadTask(final VideoDetailsScreen nowner) {
        owner = nowner;
    }

    public final void run() {
        ScreenManager.showProgress("Downloading...");
        final String videoName = owner.selectedVideo.getTitle();
        final String timeStamp = System.currentTimeMillis() + "";
        // Example: a time ending in 98765 gives "98765", so the title "a/b" is saved as
        // "a_b_highQuality98765.3gp" under StoragePaths.downloadsDir.
        final String timeStampString = timeStamp.substring(timeStamp.length() - 5,
                timeStamp.length());
        // the last five digits of the current time are added to the file name
        final String fileName = StoragePaths.downloadsDir + toFileNamePart(videoName) + "_highQuality" + timeStampString + ".3gp";
        owner.downloadResult = GraphicsContext.downloadVideo(owner.selectedVideo.getHighQualityUrl(), fileName);
        ScreenManager.hideProgress();
        // downloadResult is read as "true" in slot 0 on success, with slot 1 then passed to the
        // player as "key"; otherwise slot 1 is the message shown.
        if (owner.downloadResult[0].equals("true")) {
            final Hashtable sessions = new Hashtable();
            sessions.put("key", owner.downloadResult[1]);
            Dialogs.show("Downloaded successfully. ", "Ok", "");
            VideoDetailsScreen.navigateTo("PLAYSEEMEEVIDEO_Screen", sessions, true);
        } else {
            Dialogs.show(owner.downloadResult[1], "Ok", "");
        }
    }

    /**
     * Replaces both kinds of slash with underscores so the title cannot add directory levels to
     * the path. A null title is returned unchanged and appears in the name as "null".
     */
    private static String toFileNamePart(final String title) {
        if (title == null) {
            return title;
        }
        return title.replace('/', '_').replace('\\', '_');
    }
}
