package unnamed;

import java.util.Vector;

/**
 * One frame of an AnimatedImage after its base frame: the time it starts at, the palette pixels it
 * is drawn from and the rows it puts in place of theirs.
 */
final class Frame {

    /** The first row this frame replaces. */
    int top;

    /** The row after the last one this frame replaces. */
    int bottom;

    /** When the frame starts, in milliseconds from the start of the animation. */
    private int time;

    /** The pixels of the rows the frame does not replace. */
    private byte[] pixels;

    /** The replacing rows by row number, null where the pixels' own row shows; null for a full frame. */
    private byte[][] rows;

    /**
     * A full frame: all its pixels are its own. It replaces every row, so bottom lies past the
     * last one.
     */
    Frame(int time, byte[] pixels) {
        this.time = time;
        this.pixels = pixels;
        top = 0;
        bottom = pixels.length;
    }

    /**
     * A diff frame: the given rows (Integer row numbers, with their pixels in rowPixels) replace
     * those of the base pixels. With clear the other rows are blank (palette index 0) instead of
     * the base's. The vectors are copied, so the caller may go on changing them.
     */
    Frame(int time, byte[] basePixels, Vector rowNumbers, Vector rowPixels, boolean clear) {
        this.time = time;
        this.pixels = clear ? new byte[basePixels.length] : basePixels;
        int last = -1;
        top = Integer.MAX_VALUE;
        for (int i = 0; i < rowNumbers.size(); i++) {
            int row = ((Integer) rowNumbers.elementAt(i)).intValue();
            last = Math.max(last, row);
            top = Math.min(top, row);
        }
        rows = new byte[last + 1][];
        for (int i = 0; i < rowNumbers.size(); i++) {
            rows[((Integer) rowNumbers.elementAt(i)).intValue()] = (byte[]) rowPixels.elementAt(i);
        }
        bottom = last + 1;
        if (last < 0) {
            top = 0;
        }
    }

    /**
     * A copy of frame f scaled to w x h over the already scaled pixels; dx and dy are the source
     * steps per target pixel in 16.16 fixed point.
     */
    Frame(int time, byte[] scaledPixels, Frame f, int dx, int dy, int w, int h) {
        this.time = time;
        this.pixels = scaledPixels;
        if (f.rows == null) {
            top = 0;
            bottom = scaledPixels.length;
            return;
        }
        rows = new byte[h][];
        top = 0;
        bottom = 0;
        boolean first = true;
        for (int row = 0; row < h; row++) {
            byte[] source = rowPixelsOf(f, (row * dy) >> 16);
            if (source != null) {
                byte[] scaled = new byte[w];
                for (int i = 0; i < w; i++) {
                    scaled[i] = source[(i * dx) >> 16];
                }
                rows[row] = scaled;
                if (first) {
                    top = row;
                    first = false;
                }
                bottom = row + 1;
            }
        }
    }

    /**
     * Returns when the frame starts, in milliseconds from the start of the animation.
     */
    int getTime() {
        return time;
    }

    /**
     * Returns the pixels the frame's other rows are drawn from.
     */
    static byte[] pixelsOf(Frame f) {
        return f.pixels;
    }

    /**
     * Returns the frame's own pixels for the row, or null when the row comes from its pixels.
     */
    static byte[] rowPixelsOf(Frame f, int row) {
        if (f.rows == null || row < 0 || row >= f.rows.length) {
            return null;
        }
        return f.rows[row];
    }
}
