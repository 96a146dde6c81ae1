/*
 * Runnable that parses the followers JSON into a vector of names. It then opens the friend-upload
 * screen with that vector, the message typed on the followers screen and that screen's video path,
 * under "friend", "message" and "videopath".
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

final class UploadToFriendsTask implements Runnable {
    private final FollowersScreen owner;
    private final String followersJson;

    UploadToFriendsTask( final FollowersScreen owner, final String followersJson) {
        this.owner = owner;
        this.followersJson = followersJson;
    }

    public final void run() {
        Vector followers = SeeMeeClient.parseFollowerNames(followersJson);
        Hashtable hashtable = new Hashtable();
        hashtable.put("message",
                FollowersScreen.getCommands(owner).messageField.getText());
        hashtable.put("friend", followers);
        hashtable.put(
                "videopath", FollowersScreen.getVideoPath( owner));
        FollowersScreen.navigateTo(
                "UPLOADFRIEND_Screen",
                hashtable, true);
    }
}
