/*
 * Shows a list of stored videos taken from the parameters of the current history entry. Picking an
 * entry from the screen's video list opens it on a background thread. A command goes back instead.
 */
package unnamed;

import com.fendatra.seemee.main.ScreenHistory;
import com.fendatra.seemee.main.ScreenManager;

import java.util.Vector;

public class GalleryController extends ScreenManager {

    private GalleryScreen galleryView;
    public Vector galleryList = null;

    public GalleryController() {

        // The list arrives under "GalleryList" in the parameters of the top history entry, so the
        // caller must put it there before navigating here.
        galleryList =(Vector) ScreenHistory.getInstance().peekParams().get("GalleryList");
        galleryView = new GalleryScreen(this);
        screen = galleryView;
    }

    public final void commandAction(CommandEvent ev) {

        if (ev.getSource() instanceof ListBox) {
            ListBox list = (ListBox) ev.getSource();

            // Only selections from the screen's video list are acted on. The progress message is
            // shown first so it stays visible while the task opens the item.
            if (list == galleryView.videoList) {


                showProgress("Loading ...");
                new Thread(new OpenGalleryItemTask(this,list)).start();
            }

        } else if (ev.getSource()  instanceof Command2) {
            goBack();

        }
    }
}
