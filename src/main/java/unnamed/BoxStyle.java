package unnamed;

/**
 * How a component's box looks: background colour, transparency and image, text colour, font,
 * border, padding and margin. Sides are 0 top, 1 left, 2 bottom and 3 right; in right-to-left
 * order sides 1 and 3 swap.
 */
public class BoxStyle {

    private int bgColor = 0xffffff;
    /**
     * 0 leaves the background unpainted, 255 paints it solid.
     */
    private int alpha;
    private boolean alphaSet;
    private int fgColor;
    private boolean fgSet;
    private Image2 bgImage;
    /**
     * How the background image is drawn: 0 tiled over the box, 1 at the top left corner, 2
     * centred.
     */
    private int mode;
    private FileStore border = FileStore.getInstance();
    private int borderColor = 0x808080;
    private final int[] padding = new int[]{1, 1, 1, 1};
    private final int[] margin = new int[4];
    private Font font = Font.getDefaultFont();
    /**
     * The look used for this box; null leaves it to the look of Config.
     */
    private ScrollStyle scrollStyle;

    public BoxStyle() {
    }

    /**
     * Sets the background colour (0xRRGGBB). A background given a colour is painted solid unless
     * a transparency was set with setAlpha.
     */
    public final void setBgColor(int color) {
        bgColor = color & 0xffffff;
        if (!alphaSet) {
            alpha = 255;
        }
    }

    public final int getBackgroundColor() {
        return bgColor;
    }

    /**
     * Sets the background transparency, 0 (not painted) to 255 (solid).
     */
    public final void setAlpha(int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
        alphaSet = true;
    }

    /**
     * Sets the text colour (0xRRGGBB).
     */
    public final void setTextColor(int color) {
        fgColor = color & 0xffffff;
        fgSet = true;
    }

    /**
     * The text colour.
     */
    public final int getForeground() {
        return fgColor;
    }

    /**
     * True once a text colour was set; otherwise a component takes its parent's.
     */
    final boolean isForegroundSet() {
        return fgSet;
    }

    /**
     * Sets the image drawn over the background colour; null removes it.
     */
    public final void setBackground(Image2 image) {
        bgImage = image;
    }

    /**
     * Sets the border; null means no border.
     */
    public final void setBackground(FileStore border) {
        this.border = border == null ? FileStore.getInstance() : border;
    }

    final int getBorderColor() {
        return borderColor;
    }

    /**
     * Sets how the background image is drawn: 0 tiled, 1 at the top left corner, 2 centred.
     */
    public final void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Sets the padding of all four sides.
     */
    public final void setPadding(int p) {
        for (int i = 0; i < 4; i++) {
            padding[i] = p;
        }
    }

    /**
     * Sets the margin, the space kept around the box, of all four sides.
     */
    public final void setSpacing(int m) {
        for (int i = 0; i < 4; i++) {
            margin[i] = m;
        }
    }

    private static int side(boolean rtl, int side) {
        if (rtl && (side == 1 || side == 3)) {
            return side == 1 ? 3 : 1;
        }
        return side;
    }

    public final int getPadding(boolean rtl, int side) {
        return padding[side(rtl, side)];
    }

    public final int getMargin(boolean rtl, int side) {
        return margin[side(rtl, side)];
    }

    /**
     * Room taken inside the box on one side: the border line plus the padding.
     */
    public final int getInset(boolean rtl, int side) {
        return getPadding(rtl, side) + getBorderSize(side);
    }

    /**
     * Width of the border line on the given side.
     */
    public final int getBorderSize(int side) {
        return border.getThickness();
    }

    public final Font getFont() {
        return font;
    }

    final void setFont(Font font) {
        this.font = font == null ? Font.getDefaultFont() : font;
    }

    public final ScrollStyle getScrollStyle() {
        return scrollStyle;
    }

    /**
     * Paints the background and border of the box x, y, w, h.
     */
    final void paintBox(GraphicsContext g, int x, int y, int w, int h) {
        if (alpha > 0) {
            g.setColor(bgColor);
            if (alpha < 255) {
                int old = g.getStrokeStyle();
                g.setStrokeStyle(alpha);
                g.fillRect(x, y, w, h);
                g.setStrokeStyle(old);
            } else {
                g.fillRect(x, y, w, h);
            }
        }
        if (bgImage != null && bgImage.getWidth() > 0 && bgImage.getHeight() > 0) {
            int[] clip = g.getClip();
            g.clipRect(x, y, w, h);
            int iw = bgImage.getWidth();
            int ih = bgImage.getHeight();
            if (mode == 0) {
                for (int ty = y; ty < y + h; ty += ih) {
                    for (int tx = x; tx < x + w; tx += iw) {
                        g.drawImage(bgImage, tx, ty);
                    }
                }
            } else if (mode == 2) {
                g.drawImage(bgImage, x + (w - iw) / 2, y + (h - ih) / 2);
            } else {
                g.drawImage(bgImage, x, y);
            }
            g.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
        border.paint(g, x, y, w, h, borderColor);
    }
}
