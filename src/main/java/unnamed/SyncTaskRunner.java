package unnamed;

/**
 * Loads the packages saved at login into the package screen in the background.
 */
final class SyncTaskRunner implements Runnable {

    private final PackageListScreen screen;

    SyncTaskRunner(final PackageListScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        PackageListScreen.loadPackagesFromStore(screen);
        screen.refresh();
    }
}
