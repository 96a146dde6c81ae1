package unnamed;

/**
 * Reads the phone book contacts and shows them on the contact picker, in the background.
 */
final class BackgroundLoader implements Runnable {

    private final ContactPickerScreen screen;

    BackgroundLoader(final ContactPickerScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        screen.showContacts(screen.loadContacts());
    }
}
