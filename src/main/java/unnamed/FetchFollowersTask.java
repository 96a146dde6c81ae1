/*
 * Fetches the current user's follower list and, if it has entries, opens the upload-to-friend
 * screen to forward the owner's selected video. It runs as a Runnable. It builds a GET URL from
 * the user's ID, URL-encoded password and client details, reads the whole response and parses
 * follower names from it. The names go to the next screen together with the video details in a
 * session table. Each outcome handled here hides the progress indicator, and errors end in a
 * dialog.
 */
package unnamed;

import com.fendatra.seemee.main.ScreenManager;
import com.fendatra.seemee.main.SeeMyLife;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * Fetch follower list task for forwarding a video.
 */
final class FetchFollowersTask implements Runnable {

    /**
     * Field describing owner.
     */
    private final VideoDetailsScreen owner;

    /**
     * Fetch Follower list task constructor.
     *
     * @param nowner The screen
     */
    FetchFollowersTask(final VideoDetailsScreen nowner) {
        owner = nowner;
    }

    public final void run() {
        final StringBuffer uri = new StringBuffer();
        // The password is URL-encoded because it may contain characters that are reserved in a
        // query string; the ID is appended as it is.
        uri.append("http://api.example:8080/TestSeeMee/getFollowers?sveeterId=")
                .append(SeeMyLife.SeeMeeID).append("&").append("password=")
                .append(GraphicsContext.encodeUrl(SeeMyLife.SeeMeePassword)).append("&").append("&clientPlatform=").append("J2ME")
                .append("&").append("clientVersion=").append(SeeMyLife.CLIENT_VERSION).append("&")
                .append("operatorId=").append("3");
        StreamConnection con = null;
        DataInputStream dis = null;
        try {
            con = (StreamConnection) Connector.open(uri.toString(),
                    Connector.READ_WRITE);
            dis = con.openDataInputStream();
            final StringBuffer sbFollow = new StringBuffer();
            int val;
            // Each byte is appended as one char, so the response is treated as single-byte text.
            while ((val = dis.read()) != -1) {
                sbFollow.append((char) val);
            }
            new JsonObject(sbFollow.toString());
            final Vector follower = SeeMeeClient.parseFollowerNames(sbFollow.toString());
            // A null or empty list, or a false isContainsEmailContact flag, leads to the same "no
            // friends" message.
            if (follower == null || follower.isEmpty() || !SeeMyLife.isContainsEmailContact) {
                ScreenManager.hideProgress();
                Dialogs.show("There are no friends to forward video.", "Ok", "");
            } else {
                // The table becomes the next screen's session data. Hashtable rejects null values,
                // so VideoRecorder.fileName and owner.selectedVideo must be non-null or put throws
                // NullPointerException.
                final Hashtable sessions = new Hashtable();
                sessions.put("message", "");
                sessions.put("friend", follower);
                sessions.put("videopath", VideoRecorder.fileName);
                sessions.put("isFromProffesionalOutBox", "true");
                sessions.put("isFromShareLater", "false");
                sessions.put("forwardedMsgBean", owner.selectedVideo);
                ScreenManager.hideProgress();
                VideoDetailsScreen.navigateTo("UPLOADFRIEND_Screen", sessions, true);
            }

        } catch (final ResponseParseException parseEx) {
            ScreenManager.hideProgress();
            Dialogs.show("Unable to forward please try again", "Ok", "");
        } catch (final Exception ex) {
            ScreenManager.hideProgress();
            Dialogs.show("Network problem please try again", "Ok", "");
        } finally {
            try {
                if (con != null) {
                    con.close();
                }
                if (dis != null) {
                    dis.close();
                }
            } catch (final IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }
}
