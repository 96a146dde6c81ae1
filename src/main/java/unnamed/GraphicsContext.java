/*
 * Wraps a drawing target and a shared renderer so callers can draw in coordinates relative to a
 * movable origin. Drawing calls add originX and originY to their positions and forward them, with
 * the target, to the renderer taken from the App instance at construction. Color and font are kept
 * here and pushed to the renderer when set, while bitmap fonts draw themselves through this
 * context. drawString layers contrast copies and decoration lines on top of plain text. Static
 * helpers fetch an image over HTTP, shrink an image to 48 pixels wide, percent-escape URL text and
 * download a file over HTTP into storage.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.file.FileConnection;

public class GraphicsContext {

    /**
     * Translation offset added to the coordinates passed to the renderer; only translate changes
     * it, so it accumulates across calls.
     */
    private int originX;
    private int originY;
    /**
     * Current color as 24-bit RGB; setColor strips the top byte, so it never carries alpha.
     */
    private int color;
    private Font font;
    /**
     * Shared renderer; every call hands it the target so it knows what to draw on.
     */
    private Renderer2 renderer;
    private Object target;

    /**
     * Starts with the default font and a zero origin; color starts at 0 (black) but reaches the
     * renderer only when setColor is called.
     */
    GraphicsContext(Object target) {
        font = Font.getDefaultFont();
        this.target = target;
        renderer = App.getInstance().getRenderer();
    }

    /**
     * Replacing the target keeps origin, color and font here, but the new target does not receive
     * the stored color or font until they are set again.
     */
    final void setTarget(Object target) {
        this.target = target;
    }

    final Object getTarget() {
        return target;
    }

    /**
     * Shifts accumulate: translate(5, 3) followed by translate(-5, -3) restores the previous
     * origin.
     */
    public final void translate(int dx, int dy) {
        originX += dx;
        originY += dy;
    }

    public final int getOriginX() {
        return originX;
    }

    public final int getOriginY() {
        return originY;
    }

    /**
     * Get the color of the GX
     */
    public final int getColor() {
        return color;
    }

    /**
     * Sets the color of the GX
     */
    public final void setColor(int rgb) {
        // Masking drops alpha: 0xFF336699 is stored as 0x336699, and the masked value, not the
        // argument, goes to the renderer.
        this.color = rgb & 0xffffff;
        renderer.setTargetColor(target, color);
    }

    /**
     * Sets the font to use
     */
    public final void setFont(Font font) {
        this.font = font;
        // Bitmap fonts are not sent to the renderer because drawPlainString draws them through the
        // font's drawChars; getNativeFont is only asked of other fonts.
        if (!(font instanceof BitmapFont)) {
            renderer.setTargetFont(target, font.getNativeFont());
        }
    }

    /**
     * Gets the x of the clipping area
     *
     * @return the clip x
     */
    public final int getClipX() {
        return renderer.getTargetWidth(target) - originX;
    }

    /**
     * Order is x, y, width, height, the same indices clipRect(int[]) reads.
     */
    public final int[] getClip() {
        return new int[]{getClipX(), getClipY(), getClipWidth(), getClipHeight()};
    }

    /**
     * Clips a rectangular area from an array Note: The array order is x, y, w,
     * h
     */
    public final void clipRect(int[] clip) {
        // Needs at least four elements; a shorter array throws ArrayIndexOutOfBoundsException.
        clipRect(clip[0], clip[1], clip[2], clip[3]);
    }

    /**
     * Gets the y of the clipping area
     *
     * @return the clip y
     */
    public final int getClipY() {
        return renderer.getTargetHeight(target) - originY;
    }

    /**
     * Gets the width of the clipping area
     *
     * @return the clip width
     */
    public final int getClipWidth() {
        return renderer.getWidth(target);
    }

    /**
     * Gets the height of the clipping area
     */
    public final int getClipHeight() {
        return renderer.getHeight(target);
    }

    /**
     * Sets the clip of the GX's target
     *
     * @see clipRect
     */
    public final void setClip(int x, int y, int w, int h) {
        // Only the position is shifted by the origin; width and height pass unchanged, so
        // setClip(0, 0, w, h) after translate(10, 20) clips at (10, 20) on the target.
        renderer.setClip(target, originX + x, originY + y, w, h);
    }

    /**
     * Clips the specified rectangle
     *
     * @see setClip
     */
    public final void clipRect(int x, int y, int w, int h) {
        renderer.clipRect(target, originX + x, originY + y, w, h);
    }

    /**
     * Draws a straight line using the current clip and color
     */
    public final void drawLine(int x1, int y1, int x2, int y2) {
        // Both endpoints are shifted by the same origin, so the line keeps its length and slope.
        renderer.drawLine(target, originX + x1, originY + y1, originX + x2, originY + y2);
    }

    /**
     * Fills a rectangle in the current GX.
     */
    public final void fillRect(int x, int y, int w, int h) {
        renderer.fillRect(target, originX + x, originY + y, w, h);
    }

    /**
     * Draws a rectangle in the current GX.
     */
    public final void drawRect(int x, int y, int w, int h) {
        renderer.drawRect(target, originX + x, originY + y, w, h);
    }

    /**
     * Draws a region at the given position, offset by the origin.
     */
    public final void drawRegion(int source_x, int source_y, int source_width, int source_height, int transform, int anchor) {
        renderer.drawRegion(target, originX + source_x, originY + source_y, source_width, source_height, transform, anchor);
    }

    /**
     * Raises each channel of the current color by the given amount, capped at 255.
     */
    public final void lighten(int amount) {
        int rgb = color;
        // Each channel is raised and capped separately: 0xF0A010 lightened by 32 gives red 272
        // capped to 255, green 192 and blue 48, that is 0xFFC030.
        setColor(Math.min(255, (rgb >> 16 & 0xff) + amount) << 16 & 0xff0000
                | Math.min(255, (rgb >> 8 & 0xff) + amount) << 8 & 0xff00
                | Math.min(255, (rgb & 0xff) + amount) & 0xff);
    }

    /**
     * Lowers each channel of the current color by the given amount, floored at 0.
     */
    public final void darken(int amount) {
        int rgb = color;
        // Each channel is lowered and floored separately: 0x308040 darkened by 0x40 gives red 0,
        // green 0x40 and blue 0, that is 0x004000.
        setColor(Math.max(0, (rgb >> 16 & 0xff) - amount) << 16 & 0xff0000
                | Math.max(0, (rgb >> 8 & 0xff) - amount) << 8 & 0xff00
                | Math.max(0, (rgb & 0xff) - amount) & 0xff);
    }

    /**
     * Draws an arc.
     */
    public final void drawArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
        renderer.drawArc(target, originX + x, originY + y, w, h, startAngle, arcAngle);
    }

    /*Draw ellipse*/
    public final void drawOval(int x, int y, int w, int h, int startAngle, int arcAngle) {
        renderer.drawArc(target, originX + x, originY + y, w, h, 0, 360);
    }

    /*Draw ellipse*/
    public final void fillOval(int x, int y, int w, int h, int startAngle, int arcAngle) {
        renderer.fillArc(target, originX + x, originY + y, w, h, 0, 360);
    }

    /**
     * Draws a string to the GX using the current font and color.
     */
    private void drawPlainString(String text, int x, int y) {
        // Native fonts go to the renderer with the origin added; bitmap fonts instead receive this
        // context and the unshifted x and y through drawChars.
        if (!(font instanceof BitmapFont)) {
            renderer.drawString(target, text, x + originX, y + originY);
            return;
        }

        char[] chars = text.toCharArray();
        font.drawChars(this, chars, 0, chars.length, x, y);
    }

    /**
     * Draws a string to the GX using the current font and color and the given
     * decoration flags.
     */
    public final void drawString(String text, int x, int y, int flags) {
        // Each pass either draws one contrast copy and loops again, or draws the text with its
        // lines and returns. Example: flags 0x11 draws a white underlined copy at y + 2, then
        // flags is 1, so the next pass draws the text in the original color and underlines it.
        while (flags != 0) {
            // Bit 0x10 asks for a white copy 2 pixels below and bit 8 for a black copy 2 pixels
            // above; when both are set only the white copy is drawn, because both bits are cleared
            // together.
            boolean shadow_remains = (flags & 0x10) != 0;
            boolean transparent_text_remains = (flags & 8) != 0;
            if (shadow_remains || transparent_text_remains) {
                // [1] Clear the contrast flags for the inner call.
                flags  = flags & ~8;
                flags  = flags & ~0x10;
                // [2] Save old color in temp var.
                int oldColor = color;

                int shadowColor;
                int offsetY;
                int strokeStyle = renderer.getStrokeStyle();
                if (shadow_remains) {
                    shadowColor = 0xFFFFFF;
                    offsetY = 2;
                } else {
                    shadowColor = 0x00000000;
                    offsetY = -2;
                }

                // [3] Set GX color to current contrast.
                setColor(shadowColor);
                // A stroke style of 255 is lowered to 140 for the contrast copy only; the saved
                // style is restored right after the inner call.
                if (strokeStyle == 255) {
                    setStrokeStyle(140);
                }

                // The inner call keeps the remaining decoration bits, so lines are drawn in the
                // contrast color as well.
                drawString(text, x, y + offsetY, flags);
                setStrokeStyle(strokeStyle);
                // [4] Return primary color to the GraphicsContext.
                setColor(oldColor);
            } else {
                // Reached once no contrast bit remains, so the drawPlainString after the loop runs
                // only when flags is 0 from the start or becomes 0 after the contrast pass.
                drawPlainString(text, x, y);
                // [5] Handling underlined, through-lined, over-lined text...
                if ((flags & 1) != 0) {
                    // Bit 1 draws a line on the last row of the font height, as wide as
                    // measureString reports for the text.
                    drawLine(x, y + font.getHeight() - 1, x + font.measureString(text), y + font.getHeight() - 1);
                }
                if ((flags & 2) != 0) {
                    // Bit 2 draws a line through the middle row, at half the font height.
                    drawLine(x, y + font.getHeight() / 2, x + font.measureString(text), y + font.getHeight() / 2);
                }
                if ((flags & 4) != 0) {
                    // Bit 4 draws a line along the top row, at y itself.
                    drawLine(x, y, x + font.measureString(text), y);
                }
                return;
            }
        }

        // Plain text in the original color, used for flags 0 or for a flag value that held only
        // contrast bits.
        drawPlainString(text, x, y);
    }

    public final void drawString(String str, int x, int y) {
        drawString(str, x, y, 0);
    }

    /**
     * Draws an image.
     */
    public final void drawImage(Image2 image, int x, int y) {
        // The image paints itself onto the target through this context; no origin is added at this
        // level.
        image.paintTo(this, target, x, y);
    }

    /**
     * Draws the region of the image extracted for the given size.
     */
    public final void drawScaledImage(Image2 image, int x, int y, int w, int h) {
        // Draws the image stretched to w×h at (x, y).
        drawImage(image.scaled(w, h), x, y);
    }

    final void drawImageObject(Object image, int x, int y, int tag) {
        // Tag 0 selects the renderer's drawImageAt; any other tag is passed along to the
        // renderer's drawImage.
        if (tag != 0) {
            renderer.drawImage(target, image, originX + x, originY + y, tag);
        } else {
            renderer.drawImageAt(target, image, originX + x, originY + y);
        }
    }

    /**
     * Draws a filled triangle.
     */
    public final void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
        renderer.fillTriangle(target, originX + x1, originY + y1, originX + x2, originY + y2, originX + x3, originY + y3);
    }

    final void drawPixels(int[] colors, int offset, int x, int y, int w, int h, boolean processAlpha) {
        renderer.drawPixels(target, colors, 0, originX + x, originY + y, w, h, processAlpha);
    }

    /*Draw RGB Image*/
    public final void drawRgb(int rgb, int offset, int x, int y, int w, int h) {
        renderer.drawRgb(target, rgb, offset, originX + x, originY + y, w, h);
    }

    public final void drawImageBlended(int image, int process, int x, int y, int color, int alpha, float angle, float sx, float sy) {
        renderer.drawImageBlended(target, image, process, originX + x, originY + y, color, alpha, angle, sx, sy);
    }

    public final void drawImageMirrored(int image, int process, int x, int y, int color, int alpha, boolean mirror) {
        renderer.drawImageMirrored(target, image, process, originX + x, originY + y, color, alpha, mirror);
    }

    /* Fills a rectangle using the given alpha as stroke style; nothing is drawn for 0 */
    public final void drawRotatedImage(int x, int y, int w, int h, byte alpha) {

        // alpha 0 skips drawing; otherwise the byte is read unsigned, so (byte) -1 becomes 255,
        // and the previous stroke style is restored after the fill.
        if (alpha != 0) {
            int prevStroke = renderer.getStrokeStyle();
            renderer.setStrokeStyle(alpha & 0xff);
            renderer.fillRect(target, x + originX, y + originY, w, h);
            renderer.setStrokeStyle(prevStroke);
        }
    }

    public final void setStrokeStyle(int style) {
        renderer.setStrokeStyle(style);
    }

    public final int getStrokeStyle() {
        return renderer.getStrokeStyle();
    }

    /**
     * Sets no fields: renderer, font and target stay null.
     */
    public GraphicsContext() {
    }

    /**
     * Loads an image over HTTP.
     *
     * @return the Image2 object if successful otherwise return null.
     */
    public static Image2 loadImage(String resource) {
        // Returns null for any status other than 200, a missing or non-positive length, or any
        // exception; the finally block closes whatever was opened, whichever way the method exits.
        HttpConnection httpconn = null;
        InputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            httpconn = (HttpConnection) Connector.open(resource);
            httpconn.setRequestMethod(HttpConnection.POST);
            String userAgent = "Profile/MIDP-1.0 Configuration/CLDC-1.0";
            httpconn.setRequestProperty("User-Agent", userAgent);
            int status = httpconn.getResponseCode();
            // Only a single temporary redirect is followed, to the URL in the location header; if
            // reopening fails the error is printed, status stays 302, and the method returns null.
            if (status == HttpConnection.HTTP_MOVED_TEMP) {

                try {
                    String val = httpconn.getHeaderField("location");
                    httpconn.close();
                    httpconn = (HttpConnection) Connector.open(val);
                    status = httpconn.getResponseCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (status == HttpConnection.HTTP_OK) {
                in = httpconn.openInputStream();
                int length = (int) (httpconn.getLength());
                // HttpConnection.getLength returns -1 when the length is unknown, so such
                // responses are rejected even if they carry data.
                if (length <= 0) {
                    return null;

                }
                out = new ByteArrayOutputStream();
                byte img[] = new byte[1024];

                int ch;

                // Reads to the end of the stream in 1024-byte chunks; the declared length only
                // gates entry and does not limit how much is read.
                while ((ch = in.read(img)) != -1) {
                    out.write(img, 0, ch);
                }
                out.flush();

                byte[] data = out.toByteArray();
                return Image2.createImage(out.toByteArray(), 0, data.length);
            } else {
                return null;
            }

        } catch (Exception ex) {
            return null;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
                if (httpconn != null) {
                    httpconn.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Scales the image to a width of 48 pixels, keeping its aspect ratio.
     */
    public static Image2 scaleImage(Image2 originalImage) {
        // Any failure, such as division by zero for an image of zero width, returns null.
        try {
            int oW = originalImage.getWidth();
            int oH = originalImage.getHeight();
            int dW = 48;
            // Integer division keeps the aspect ratio: a 96x64 image gives 64 * 48 / 96 = 32 rows.
            int dH = oH * dW / oW;
            Image2 scaledImage = Image2.createImage(dW, dH, 0xffffffff);
            GraphicsContext g = scaledImage.getContext();
            // Each destination pixel is painted separately: a 1x1 clip at (i, j) and the source
            // shifted so that its pixel i * oW / dW lands there. For oW 96 and i 10 the offset is
            // 10 - 20 = -10, so source pixel 20 shows at destination pixel 10.
            for (int j = 0; j < dH; j++) {
                for (int i = 0; i < dW; i++) {
                    g.setClip(i, j, 1, 1);
                    g.drawImage(originalImage, i - i * oW / dW, j - j * oH / dH);
                }
            }
            return scaledImage;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Percent-escapes only the listed characters, so a query value keeps its '&'. Everything else,
     * including '/', '?', '=' and non-ASCII, passes unchanged. Example: "a b:c" becomes "a%20b%3Ac".
     */
    public static String encodeUrl(String in) {
        StringBuffer out = new StringBuffer();
        // A null argument throws NullPointerException here; an empty string yields an empty
        // result.
        for (int i = 0; i < in.length(); i++) {
            switch (in.charAt(i)) {
                // Only ':' uses an uppercase hex letter; the other escapes use lowercase, which
                // percent-decoding treats the same.
                case ':':
                    out.append("%3A");
                    break;
                case '^':
                    out.append("%5e");
                    break;
                case '%':
                    out.append("%25");
                    break;
                case '\\':
                    out.append("%5c");
                    break;
                case '<':
                    out.append("%3c");
                    break;
                case '>':
                    out.append("%3e");
                    break;
                case ',':
                    out.append("%2c");
                    break;
                case '#':
                    out.append("%23");
                    break;
                case '[':
                    out.append("%5b");
                    break;
                case ']':
                    out.append("%5d");
                    break;
                case '{':
                    out.append("%7b");
                    break;
                case '}':
                    out.append("%7d");
                    break;
                case '~':
                    out.append("%7e");
                    break;
                case '\'':
                    out.append("%27");
                    break;
                case '+':
                    out.append("%2b");
                    break;
                case '"':
                    out.append("%22");
                    break;
                case ' ':
                    out.append("%20");
                    break;
                // '&' also becomes %26, so an ampersand inside the input cannot be read as a
                // parameter separator.
                case '&':
                    out.append("%26");
                    break;
                default:
                    out.append(in.charAt(i));
                    break;
            }
        }
        return out.toString();
    }

    /**
     * Returns a two-element array: [0] is "true" or "false" and [1] is the saved path or an error
     * message. An existing file ends the call with "false" before the URL is opened.
     */
    public static String[] downloadVideo(String url, String fullPath) {
        String result[] = new String[2];
        result[0] = new String();
        result[1] = new String();
        HttpConnection httpconn = null;
        InputStream in = null;
        OutputStream fout = null;
        FileConnection fc = null;
        try {
            // The downloads directory is created first so that creating the file inside it can
            // succeed; this connection is closed before the file itself is opened.
            fc = (FileConnection) Connector.open(StoragePaths.downloadsDir,
                    Connector.READ_WRITE);
            if (!fc.exists()) {
                fc.mkdir();
            }
            fc.close();

            fc = (FileConnection) Connector.open(fullPath,
                    Connector.READ_WRITE);
            if (fc.exists()) {
                result[0] = "false";
                result[1] = "Video  already Exist";
                return result;
            }
            httpconn = (HttpConnection) Connector.open(url);
            // an error page is not a video
            if (httpconn.getResponseCode() != HttpConnection.HTTP_OK) {
                // The status code ends up in the message the catch block writes to result[1],
                // after the "Bad Video" prefix.
                throw new IOException("HTTP " + httpconn.getResponseCode());
            }
            in = httpconn.openInputStream();
            int length = (int) (httpconn.getLength());
            if (length > 0) {
                byte buf[] = new byte[1024];
                fc.create();
                fout = fc.openOutputStream();

                int i;

                // Copies to the end of the stream in 1024-byte chunks.
                while ((i = in.read(buf)) != -1) {
                    fout.write(buf, 0, i);
                }
            }

            fc.setReadable(true);
            result[0] = "true";
            result[1] = fullPath;
            return result;

        } catch (Exception e) {
            result[0] = "false";
            result[1] = "Bad Video Unable To Download and Play : " + e.getMessage();
            return result;
        } finally {
            try {
                if (fout != null) {
                    fout.flush();
                    fout.close();
                }
                if (in != null) {
                    in.close();
                }
                if (httpconn != null) {
                    httpconn.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fc != null) {
                        fc.close();

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
