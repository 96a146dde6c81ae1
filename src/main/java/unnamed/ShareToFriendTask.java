/*
 * Collects the owner upload screen's message, friends, video path, time and forward flag into a
 * session table and opens the share-to-friend screen with it. The forwarded message is added only
 * when the forward flag is the string "true".
 */
package unnamed;

import java.util.Hashtable;

/**
 * Share to friend task.
 */
final class ShareToFriendTask implements Runnable {

    /**
     * Field describing owner.
     */
    private final UploadVideoScreen owner;

    /**
     * ShareToFriend task constructor.
     *
     * @param nowner The UploadVideoScreen
     */
    ShareToFriendTask(final UploadVideoScreen nowner) {
        owner = nowner;
    }

    public final void run() {
        // Hashtable rejects null values, so each value put into this table must be non-null or put
        // throws NullPointerException.
        final Hashtable sessions = new Hashtable();

        sessions.put("message", owner.message);
        sessions.put("friend", owner.friends);
        sessions.put("videopath", UploadVideoScreen.getVideoPath(owner));
        // The time is stored as a string; for example, 30 becomes "30".
        sessions.put("time", owner.time + "");
        sessions.put("isFromProffesionalOutBox", owner.isFromProffesionalOutBox);
        if (owner.isFromProffesionalOutBox != null
                && owner.isFromProffesionalOutBox.equals("true")) {
            sessions.put("forwardedMsgBean", UploadVideoScreen.getForwardedMsg(owner));
        }

        UploadVideoScreen.navigateTo("SHARETOSOMEFRIEND_Screen",
                sessions, true);
    }
}
