/*
 * Runnable that opens the take-avatar-from-gallery screen and passes it the owning Host's user key
 * in a table under "key".
 */
package unnamed;

import java.util.Hashtable;

final class AvatarGalleryTask implements Runnable {
    private final Host owner;

    AvatarGalleryTask( final Host owner ) {
        this.owner = owner;
    }

    public final void run() {
        Hashtable hashtable = new Hashtable();
        hashtable.put( "key", Host.getUserKey(owner));
        Host.navigateTo(
                "TAKEAVATARFROMGALLERY_Screen", hashtable, false);
    }
}
