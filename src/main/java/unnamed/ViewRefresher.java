/*
 * Runnable that refreshes an ImageLoader's target component and then each of its extra components,
 * using the loader's container for every refresh.
 */
package unnamed;

import java.util.Enumeration;

final class ViewRefresher implements Runnable {

    private final ImageLoader view;

    ViewRefresher(ImageLoader view) {
        this.view = view;
    }

    public final void run() {
        ImageLoader.refresh(view, view.container, view.target);
        if (view.extraComponents != null) {
            Enumeration enumeration = view.extraComponents.elements();
            while (enumeration.hasMoreElements()) {
                ImageLoader.refresh(view, view.container, (Component) enumeration.nextElement());
            }
        }
    }
}
