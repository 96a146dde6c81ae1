package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Opens the share screen for a video to be delivered later, at the date picked, to the
 * followers in the server's reply.
 */
final class FollowersLoader implements Runnable {
    private final FollowersScreen2 owner;
    private final String response;

    FollowersLoader( final FollowersScreen2 owner, final String response) {
        this.owner = owner;
        this.response = response;
    }

    public final void run() {
        Vector vector = SeeMeeClient.parseFollowerNames(response);
        Hashtable hashtable = new Hashtable();
        hashtable.put("message", owner.settings.get("message"));
        hashtable.put("friend", vector);
        hashtable.put("videopath", owner.settings.get("videopath"));
        hashtable.put("isFromShareLater", "true");
        hashtable.put("isFromProffesionalOutBox", "false");
        hashtable.put("time", owner.form.dateField.getDate().getTime() + "");
        FollowersScreen2.navigateTo("UPLOADFRIEND_Screen", hashtable, true);
    }
}
