/*
 * Collects the message, followers and video path into a parameter table and switches to the upload
 * screen.
 */
package unnamed;

import com.fendatra.seemee.main.ScreenManager;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Opens the share screen for the recorded video with the followers fetched from the server.
 */
final class ShareVideoTask implements Runnable {

    private final HomeController owner;
    private final Vector followers;

    ShareVideoTask(final HomeController owner, final Vector followers) {
        this.owner = owner;
        this.followers = followers;
    }

    public final void run() {
        final Hashtable sessions = new Hashtable();
        // The message is the current ticker text of the owner's screens.
        sessions.put("message", HomeController.getScreens(owner).ticker.getText());
        sessions.put("friend", followers);
        // This is a static path: the last file set by recording or by picking a reply video from
        // the gallery.
        sessions.put("videopath", VideoRecorder.fileName);
        // Flags travel as the string "false", not as a Boolean.
        sessions.put("isFromProffesionalOutBox", "false");
        sessions.put("isFromShareLater", "false");
        ScreenManager.hideProgress();
        HomeController.navigateTo("UPLOADFRIEND_Screen", sessions, true);
    }
}
