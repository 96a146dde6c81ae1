package unnamed;

import java.util.Vector;

/**
 * Loads one resource of an HTML page in a thread of its own: an image for a component (and for the
 * other components showing the same address), or a style sheet. A loaded image is put on the
 * components on the event thread; then the queue is told, so that it starts the next loader.
 */
final class ImageLoader implements Runnable {

    /** Set by the queue when the page is left: the result is dropped. */
    boolean cancelled;

    /** The other components that show the same image, or null. */
    Vector extraComponents;

    /** The style sheet to load, or null for an image. */
    ResourceRequest resource;

    /** The address of the image to load, or null for a style sheet. */
    String url;

    /** The page the image is shown in. */
    Container container;

    /** The component that shows the image. */
    Component target;

    private final PageQueue queue;

    private final NumberTables page;

    /** The loaded image, or null. */
    private Image2 image;

    private boolean started;

    /**
     * A loader of a style sheet of the page; queue and owner are the page's queue.
     */
    ImageLoader(PageQueue queue, ResourceRequest resource, NumberTables page, PageQueue owner) {
        this.queue = owner;
        this.resource = resource;
        this.page = page;
        this.container = page;
    }

    /**
     * A loader of the image at url for the component; queue and owner are the page's queue.
     */
    ImageLoader(PageQueue queue, String url, Component target, NumberTables page, PageQueue owner) {
        this.queue = owner;
        this.url = url;
        this.target = target;
        this.page = page;
        this.container = page;
    }

    /**
     * Starts loading, once; later calls do nothing.
     */
    void start() {
        if (!started) {
            started = true;
            new Thread(this).start();
        }
    }

    public void run() {
        if (url != null) {
            image = GraphicsContext.loadImage(page.resolveUrl(url));
        } else {
            // The page applies no style sheets: the sheet is read and dropped.
            new ResourceUrlLoader().load(resource, new ResourceSink());
        }
        if (!cancelled) {
            if (image != null) {
                ApplicationController.getInstance().execute(new ViewRefresher(this));
            }
            queue.onTaskFinished(this);
        }
    }

    /**
     * Puts the loader's image on the component and lays the page out again.
     */
    static void refresh(ImageLoader loader, Container container, Component c) {
        if (loader.image != null && c instanceof MarqueeLabel) {
            ((MarqueeLabel) c).setIcon(loader.image);
        }
        container.refresh();
    }
}
