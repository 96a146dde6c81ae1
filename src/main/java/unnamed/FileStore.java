package unnamed;

/**
 * The border drawn around a component's box: none, a plain line or a rounded line.
 */
public class FileStore {

    private static FileStore empty;

    /**
     * 0 draws nothing, 1 a rectangle, 2 a rounded rectangle.
     */
    private final int type;
    private final int arcWidth;
    private final int arcHeight;

    FileStore(int type, int arcWidth, int arcHeight) {
        this.type = type;
        this.arcWidth = arcWidth;
        this.arcHeight = arcHeight;
    }

    /**
     * The shared border that draws nothing and takes no room.
     */
    public static FileStore getInstance() {
        if (empty == null) {
            empty = new FileStore(0, 0, 0);
        }
        return empty;
    }

    /**
     * Width of the line on each side: 1 for a drawn border, 0 for the empty one.
     */
    final int getThickness() {
        return type == 0 ? 0 : 1;
    }

    /**
     * Draws the border just inside the box x, y, w, h in the given colour.
     */
    final void paint(GraphicsContext g, int x, int y, int w, int h, int color) {
        if (type == 0 || w <= 0 || h <= 0) {
            return;
        }
        g.setColor(color);
        if (type == 2) {
            // Straight edges between the arcs, then the four quarter arcs at the corners.
            int aw = Math.min(arcWidth, w / 2);
            int ah = Math.min(arcHeight, h / 2);
            g.drawLine(x + aw / 2, y, x + w - 1 - aw / 2, y);
            g.drawLine(x + aw / 2, y + h - 1, x + w - 1 - aw / 2, y + h - 1);
            g.drawLine(x, y + ah / 2, x, y + h - 1 - ah / 2);
            g.drawLine(x + w - 1, y + ah / 2, x + w - 1, y + h - 1 - ah / 2);
            g.drawArc(x, y, aw, ah, 90, 90);
            g.drawArc(x + w - 1 - aw, y, aw, ah, 0, 90);
            g.drawArc(x, y + h - 1 - ah, aw, ah, 180, 90);
            g.drawArc(x + w - 1 - aw, y + h - 1 - ah, aw, ah, 270, 90);
        } else {
            g.drawRect(x, y, w - 1, h - 1);
        }
    }
}
