package unnamed;

import com.fendatra.seemee.main.SeeMyLife;

import java.util.Hashtable;

/**
 * Opens the gallery of the videos stored on the memory card from the main menu.
 */
final class OpenGalleryTask implements Runnable {
    private final HomeController owner;

    OpenGalleryTask( final HomeController owner ) {
        this.owner = owner;
    }

    public final void run() {
        // Opened from the main menu, a picked video is played, not taken as a reply.
        SeeMyLife.isReplyVideo = false;
        Hashtable hashtable = new Hashtable();
        hashtable.put("GalleryList", HomeController.findStoredVideos());
        HomeController.navigateTo("GALLERY_Screen", hashtable, true);
    }
}
