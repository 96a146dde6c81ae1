package unnamed;

/**
 * A font of the toolkit. This class wraps a native lcdui font; BitmapFont draws its glyphs itself.
 */
public class Font {

    private static Font defaultFont;

    private final javax.microedition.lcdui.Font nativeFont;

    /**
     * The system font of medium size and plain style.
     */
    public Font() {
        this(javax.microedition.lcdui.Font.STYLE_PLAIN);
    }

    /**
     * The system font of medium size with the given lcdui style bits (bold, italic, underlined).
     */
    Font(int style) {
        nativeFont = javax.microedition.lcdui.Font.getFont(javax.microedition.lcdui.Font.FACE_SYSTEM,
                style, javax.microedition.lcdui.Font.SIZE_MEDIUM);
    }

    /**
     * The plain font every style starts with; one shared instance.
     */
    public static Font getDefaultFont() {
        if (defaultFont == null) {
            defaultFont = new Font();
        }
        return defaultFont;
    }

    /**
     * The lcdui font handed to the renderer.
     */
    public Object getNativeFont() {
        return nativeFont;
    }

    /**
     * The lcdui style bits of this font.
     */
    final int getStyle() {
        return nativeFont.getStyle();
    }

    public int getHeight() {
        return nativeFont.getHeight();
    }

    /**
     * Width of the string in pixels; 0 for null.
     */
    public int measureString(String s) {
        if (s == null) {
            return 0;
        }
        return nativeFont.stringWidth(s);
    }

    /**
     * Draws len chars from off at x, y in this font, through the context's current colour and
     * origin; the context keeps this font afterwards.
     */
    void drawChars(GraphicsContext g, char[] c, int off, int len, int x, int y) {
        g.setFont(this);
        g.drawString(new String(c, off, len), x, y);
    }
}
