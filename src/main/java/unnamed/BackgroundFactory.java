package unnamed;

/**
 * Makes the borders (FileStore) styles draw around their box.
 */
public final class BackgroundFactory {

    private BackgroundFactory() {
    }

    /**
     * A one pixel line with rounded corners of the given arc width and height.
     */
    public static FileStore createRounded(int arcWidth, int arcHeight) {
        return new FileStore(2, arcWidth, arcHeight);
    }

    /**
     * A plain one pixel rectangle.
     */
    public static FileStore createPlain() {
        return new FileStore(1, 0, 0);
    }
}
