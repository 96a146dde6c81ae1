/*
 * Holds a width and a height that cannot change once built; the no-argument form gives 0 by 0.
 */
package unnamed;

/**
 * A width and a height.
 */
public final class Dimension {
    private int width;
    private int height;

    /**
     * An empty size, 0 by 0.
     */
    public Dimension() {
    }

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    /**
     * For example, new Dimension(3, 4) prints "width = 3 height = 4".
     */
    public final String toString() {
        return "width = " + width + " height = " + height;
    }
}
