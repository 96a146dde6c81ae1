package unnamed;

import com.fendatra.seemee.main.SeeMyLife;

import java.util.Hashtable;

/**
 * Does what the gallery was opened for with the picked video: takes it as the reply video and
 * returns to the main menu, where sharing sends it to the sender; otherwise plays it.
 */
final class OpenGalleryItemTask implements Runnable {
    private final GalleryController owner;
    private final ListBox list;

    OpenGalleryItemTask( final GalleryController owner, final ListBox list ) {
        this.owner = owner;
        this.list = list;
    }

    public final void run() {
        // Row i of the list shows element i of the gallery list.
        NameValuePair video = (NameValuePair) owner.galleryList.elementAt(list.getSelectedIndex());
        if (SeeMyLife.isReplyVideo) {
            VideoRecorder.fileName = video.getValue();
            GalleryController.navigateTo("MAINMENU_Screen", null, true);
        } else {
            Hashtable hashtable = new Hashtable();
            hashtable.put("key", video.getValue());
            SeeMyLife.isNotRecord = false;
            GalleryController.navigateTo("PLAYSEEMEEVIDEO_Screen", hashtable, true);
        }
    }
}
