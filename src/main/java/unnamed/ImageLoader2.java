package unnamed;

import com.fendatra.seemee.main.ScreenManager;

/**
 * Reads the picked picture from the memory card and shows it on the file browser, in the
 * background.
 */
final class ImageLoader2 implements Runnable {

    private final FileBrowser browser;

    ImageLoader2(final FileBrowser browser) {
        this.browser = browser;
    }

    public final void run() {
        try {
            byte[] data = FileBrowser.readFileBytes(browser.imageUrl);
            browser.imageView = Image2.createImage(data, 0, data.length);
            browser.contentPanel.addComponent(new MarqueeLabel(browser.imageView));
            browser.refresh();
        } catch (Exception e) {
            Dialogs.show("Unable to load image.", "Ok", "");
        } finally {
            ScreenManager.hideProgress();
        }
    }
}
