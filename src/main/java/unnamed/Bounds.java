/*
 * Holds a rectangle as an origin plus a Dimension and answers containment and overlap questions
 * about it. All edge tests are inclusive, so a rectangle or point touching the right or bottom
 * edge still counts as inside.
 */
package unnamed;

public final class Bounds {
    private int x;
    private int y;
    private Dimension size = new Dimension();

    public Bounds() {
    }

    public Bounds(int x, int y, Dimension size) {
        this.x = x;
        this.y = y;
        // Keeps the caller's Dimension itself, so later changes to it resize these bounds. The
        // copy constructor instead builds a new Dimension.
        this.size = size;
    }

    public Bounds(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        size = new Dimension(w, h);
    }

    public Bounds(Bounds bounds) {
        this(bounds.x, bounds.y, bounds.size.getWidth(),
                bounds.size.getHeight());
    }

    public final Dimension getSize() {
        return this.size;
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    public final String toString() {
        return "x = " + this.x + " y = " + this.y + " size = " + this.size;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final void setY(int y) {
        this.y = y;
    }

    public final boolean contains(int x, int y, int w, int h) {
        // True when the given rectangle lies wholly inside: inside (0,0,10,10), the rectangle
        // (5,5,5,5) reaching x 10 passes, but (5,5,6,5) fails.
        if (this.x <= x && this.y <= y
                && this.x + size.getWidth() >= x + w
                && this.y + size.getHeight() >= y + h) {
            return true;
        }
        return false;
    }

    public final boolean containsPoint(int x, int y) {
        if (this.x <= x && this.y <= y
                && this.x + size.getWidth() >= x
                && this.y + size.getHeight() >= y) {
            return true;
        }
        return false;
    }

    public final boolean isDisjointFrom(int x, int y, int w, int h) {
        int ow = size.getWidth();
        int oh = size.getHeight();
        return isDisjoint(this.x, this.y, ow, oh, x, y, w, h);
    }

    /**
     * Returns true when both rectangles have positive size and overlap with positive area. With
     * (0,0,10,10), the rectangle (5,5,10,10) gives true, while (10,0,5,5) only touches it and
     * gives false.
     */
    public static boolean isDisjoint(int left1, int top1, int w1, int h1,
            int left2, int top2, int w2, int h2) {
        if (w2 > 0 && h2 > 0 && w1 > 0 && h1 > 0) {
            int right2 = left2 + w2;
            int bottom2 = top2 + h2;
            int right1 = left1 + w1;
            int bottom1 = top1 + h1;
            // Each right >= left and bottom >= top check makes a far edge that wrapped past the
            // int range fail that test.
            if ((right2 >= left2 && right2 <= left1)
                    || (bottom2 >= top2 && bottom2 <= top1)
                    || (right1 >= left1 && right1 <= left2)
                    || (bottom1 >= top1 && bottom1 <= top2)) {
                return false;
            }
            return true;
        }
        return false;
    }
}
