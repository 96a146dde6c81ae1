package unnamed;

import java.util.Hashtable;

final class AvatarGalleryTask implements Runnable {
    private final ImageSource2 owner;

    AvatarGalleryTask( final ImageSource2 owner ) {
        this.owner = owner;
    }

    public final void run() {
        Hashtable hashtable = new Hashtable();
        hashtable.put( "key", ImageSource2.getSelectedImage(owner));
        ImageSource2.showScreen(
                "TAKEAVATARFROMGALLERY_Screen", hashtable, false);
    }
}
