package unnamed;

/**
 * The drawing back end GraphicsContext forwards to. Every call names its target, the native
 * drawing surface, and takes coordinates already moved by the context's origin. The clip is read
 * through getTargetWidth and getTargetHeight (its absolute x and y) and getWidth and getHeight
 * (its size). The stroke style is the alpha, 0 to 255, that fills are painted with.
 */
public abstract class Renderer2 {

    public Renderer2() {
    }

    public abstract void setTargetColor(Object target, int color);

    public abstract void setTargetFont(Object target, Object font);

    /**
     * Absolute x of the target's clip.
     */
    public abstract int getTargetWidth(Object target);

    /**
     * Absolute y of the target's clip.
     */
    public abstract int getTargetHeight(Object target);

    /**
     * Width of the target's clip.
     */
    public abstract int getWidth(Object target);

    /**
     * Height of the target's clip.
     */
    public abstract int getHeight(Object target);

    public abstract void setClip(Object target, int x, int y, int w, int h);

    public abstract void clipRect(Object target, int x, int y, int w, int h);

    public abstract void drawLine(Object target, int x1, int y1, int x2, int y2);

    public abstract void fillRect(Object target, int x, int y, int w, int h);

    public abstract void drawRect(Object target, int x, int y, int w, int h);

    /**
     * Copies the w x h area at x, y of the target to the point dx, dy.
     */
    public abstract void drawRegion(Object target, int x, int y, int w, int h, int dx, int dy);

    public abstract void drawArc(Object target, int x, int y, int w, int h, int startAngle, int arcAngle);

    public abstract void fillArc(Object target, int x, int y, int w, int h, int startAngle, int arcAngle);

    public abstract void drawString(Object target, String s, int x, int y);

    /**
     * Draws a native image with the given anchor.
     */
    public abstract void drawImage(Object target, Object image, int x, int y, int anchor);

    /**
     * Draws a native image with its top left corner at x, y.
     */
    public abstract void drawImageAt(Object target, Object image, int x, int y);

    public abstract void fillTriangle(Object target, int x1, int y1, int x2, int y2, int x3, int y3);

    /**
     * Draws w x h ARGB pixels taken from p at offset, one row of w after the other.
     */
    public abstract void drawPixels(Object target, int[] p, int offset, int x, int y, int w, int h, boolean processAlpha);

    /**
     * Fills the w x h box at x, y with the ARGB colour rgb, keeping its alpha; rows start offset
     * pixels into the scan line.
     */
    public abstract void drawRgb(Object target, int rgb, int offset, int x, int y, int w, int h);

    /**
     * Fills the w x h box with a radial gradient from startColor at the point relX, relY (parts of
     * the box) to endColor at the distance relSize times the box size.
     */
    public abstract void drawImageBlended(Object target, int startColor, int endColor, int x, int y, int w, int h,
            float relX, float relY, float relSize);

    /**
     * Fills the w x h box with a linear gradient from startColor to endColor, left to right when
     * horizontal, else top to bottom.
     */
    public abstract void drawImageMirrored(Object target, int startColor, int endColor, int x, int y, int w, int h,
            boolean horizontal);

    public abstract int getStrokeStyle();

    public abstract void setStrokeStyle(int alpha);
}
