/*
 * Runnable that puts the app into reply mode. It sets the global reply flag, records the video's
 * trailer value as the reply phone number, and opens the gallery screen with the given list under
 * "GalleryList".
 */
package unnamed;

import com.fendatra.seemee.main.SeeMyLife;

import java.util.Hashtable;
import java.util.Vector;

final class ShowGalleryTask implements Runnable {
    private final Vector gallery;
    private final VideoDetailScreen owner;

    ShowGalleryTask( final VideoDetailScreen owner, final Vector gallery ) {
        this.owner = owner;
        this.gallery = gallery;
    }

    public final void run() {
        SeeMyLife.isReplyVideo = true;
        Hashtable hashtable = new Hashtable();
        hashtable.put("GalleryList", this.gallery);
        SeeMyLife.replyVideoPhno = owner.videoInfo
                .getTrailer();

        VideoDetailScreen
                .navigateTo(
                        "GALLERY_Screen",
                        hashtable, true);
    }
}
