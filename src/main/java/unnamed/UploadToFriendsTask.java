package unnamed;

import java.util.Hashtable;
import java.util.Vector;

final class UploadToFriendsTask implements Runnable {
    private final FollowersScreen owner;
    private final String phoneNumber;

    UploadToFriendsTask( final FollowersScreen owner, final String phoneNumber) {
        this.owner = owner;
        this.phoneNumber = phoneNumber;
    }

    public final void run() {
        Vector vector =
                SeeMeeClient
                        .parseFollowerNames(phoneNumber);
        Hashtable hashtable = new Hashtable();
        hashtable.put("message",
                FollowersScreen.getCommands(owner).messageField.getText());
        hashtable.put("friend", vector);
        hashtable.put(
                "videopath", FollowersScreen.getVideoPath( owner));
        FollowersScreen.navigateTo(
                "UPLOADFRIEND_Screen",
                hashtable, true);
    }
}
