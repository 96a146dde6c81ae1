/*
 * Draws text from one strip image that holds every glyph side by side, with each character's slice
 * and advance looked up by its position in the character string. The constructor turns the strip's
 * red channel into alpha, so the glyph image starts as a black mask, and keeps its pixel array
 * behind a reference key that getPixels reuses or rebuilds. Before drawing, applyColor recolors
 * the mask to the context colour and caches up to about twenty tinted images by colour. drawChars
 * then clips to each character's cell in turn and draws the whole strip shifted so only that glyph
 * shows.
 */
package unnamed;

import java.util.Hashtable;

final class BitmapFont extends Font {
    /**
     * Parallel to charOffsets and charAdvances: a character's index here selects its entries in
     * both arrays.
     */
    private String characters;
    private int[] charOffsets;
    private int[] charAdvances;
    private Image2 glyphImage;
    private int imageWidth;
    private int imageHeight;
    private Hashtable glyphCache;
    /**
     * Colour of the current glyphImage; it starts at 0 to match the black mask the constructor
     * builds.
     */
    private int currentColor = 0;
    /**
     * Key for the pixel array, resolved through App.extractHardReference; getPixels rebuilds it
     * from glyphImage when that returns null.
     */
    private Object pixelKey;

    public BitmapFont(Image2 fontImage, int[] advanceOffsets, int[] advanceWidths, String charCodes) {
        glyphCache = new Hashtable();
        charOffsets = advanceOffsets;
        charAdvances = advanceWidths;
        characters = charCodes;
        imageWidth = fontImage.getWidth();
        imageHeight = fontImage.getHeight();
        int[] pixelData = new int[imageWidth * imageHeight];
        fontImage.getRgb(pixelData, 0, 0, 0, imageWidth, imageHeight);
        for (int i = 0; i < pixelData.length; ++i) {
            // Moves the red byte into the alpha byte and clears the RGB bytes, e.g. 0xFFFF8040
            // becomes 0xFF000000 and 0x00800000 becomes 0x80000000.
            pixelData[i] = (pixelData[i] & 0xff0000) << 8;
        }
        glyphImage = Image2.fromPixels(pixelData, imageWidth, imageHeight);
        pixelKey = App.getInstance().createSoftReference(pixelData);
    }

    public final int charWidth(char ch) {
        // A character missing from the set has width 0, so it adds nothing to measured widths.
        int idx = characters.indexOf(ch);
        if (idx < 0) {
            return 0;
        }
        return charAdvances[idx];
    }

    public final int getHeight() {
        return imageHeight;
    }

    private void applyColor(GraphicsContext graphics) {
        int newColor = graphics.getColor();
        if (newColor != currentColor) {
            Integer oldColorKey = new Integer(currentColor);
            Integer newColorKey = new Integer(newColor);
            int[] glyphData;
            // Keeps the outgoing tinted image under its colour, so a freshly tinted image is only
            // cached when the colour changes again.
            if (glyphCache.get(oldColorKey) == null) {
                glyphCache.put(oldColorKey, App.getInstance().createSoftReference(glyphImage));
            }
            currentColor = newColor;
            boolean cached = false;
            Object cachedRef;
            if ((cachedRef = App.getInstance().extractHardReference(glyphCache.get(newColorKey))) != null) {
                Image2 cachedGlyph;
                if ((cachedGlyph = (Image2) cachedRef) != null) {
                    glyphImage = cachedGlyph;
                    cached = true;
                } else {
                    glyphCache.remove(newColorKey);
                }
            }
            // Hashtable key order is unspecified, so the entry dropped once the cache holds more
            // than 20 colours is arbitrary.
            if (glyphCache.size() > 20) {
                glyphCache.remove(glyphCache.keys().nextElement());
            }
            if (!cached) {
                // Only the RGB bytes of the context colour are kept, because the alpha of each
                // pixel comes from the mask.
                currentColor = newColor & 0xffffff;
                glyphData = getPixels();
                for (int i = 0; i < glyphData.length; ++i) {
                    // Keeps each pixel's alpha and replaces its RGB with the new colour.
                    glyphData[i] = currentColor | glyphData[i] & 0xff000000;
                }
                glyphImage = Image2.fromPixels(glyphData, imageWidth, imageHeight);
            }
        }
    }

    public final void brighten(byte amount) {
        int[] pixels = getPixels();
        for (int i = 0; i < pixels.length; ++i) {
            int alpha;
            // Fully transparent pixels stay transparent. Others gain 30 alpha, capped at 255, so
            // 128 becomes 158 and 240 becomes 255.
            if ((alpha = pixels[i] >>> 24) == 0) continue;
            alpha = Math.min(alpha + 30, 255);
            // Writes into the array from getPixels; glyphImage is not rebuilt in this method.
            pixels[i] = alpha << 24 & 0xff000000 | currentColor;
        }
    }

    void drawChars(GraphicsContext graphics, char[] charData, int textOffset, int textLength, int drawX, int drawY) {
        int i;
        if (App.getInstance().isScalingEnabled()) {
            for (i = 0; i < textLength; ++i) {
                // If any character needs a transform, the whole run is transformed once and
                // replaces the buffer, so offsets and length are reset to it.
                if (!App.getInstance().needsTransform(charData[textOffset + i])) continue;
                String transformed = App.getInstance().transform(new String(charData, textOffset, textLength));
                charData = transformed.toCharArray();
                textOffset = 0;
                textLength = transformed.length();
                break;
            }
        }
        applyColor(graphics);
        int s1x = graphics.getClipX();
        int s1y = graphics.getClipY();
        int s1w = graphics.getClipWidth();
        int s1h = graphics.getClipHeight();
        // Skips the whole string when its row, drawY to drawY plus the image height, lies outside
        // the clip vertically.
        if (s1y <= drawY + imageHeight && s1y + s1h >= drawY) {
            for (i = 0; i < textLength; ++i) {
                char currentChar = charData[textOffset + i];
                int charIdx = characters.indexOf(currentChar);
                // Characters outside the set are skipped and do not advance drawX.
                if (charIdx < 0) continue;
                int charWidth = charAdvances[charIdx];
                // clipRect intersects with the current clip, which is why the saved clip is
                // restored after every character.
                graphics.clipRect(drawX, drawY, charWidth, imageHeight);
                if (graphics.getClipWidth() > 0 && graphics.getClipHeight() > 0) {
                    // Shifts the strip left by the glyph's offset so its slice lands at drawX:
                    // with offset 12, width 5 and drawX 40, the image starts at x 28 and only
                    // columns 12 to 16 show.
                    graphics.drawImage(glyphImage, drawX - charOffsets[charIdx], drawY);
                }
                drawX += charWidth;
                graphics.setClip(s1x, s1y, s1w, s1h);
            }
        }
    }

    public final String getCharacters() {
        return characters;
    }

    /**
     * Ascent, descent and leading are all reported as 0, leaving the image height as the only
     * vertical metric.
     */
    public final int getAscent() {
        return 0;
    }

    public final int getDescent() {
        return 0;
    }

    public final int getLeading() {
        return 0;
    }

    public final int charsWidth(char[] textChars, int startIdx, int length) {
        int totalWidth = 0;
        for (int i = 0; i < length; ++i) {
            totalWidth += charWidth(textChars[i + startIdx]);
        }
        return totalWidth;
    }

    public final int stringWidth(String string, int startIdx, int length) {
        return charsWidth(string.toCharArray(), startIdx, length);
    }

    public final int measureString(String string) {
        // A null or empty string measures 0 without being converted to a char array.
        if (string == null || string.length() == 0) {
            return 0;
        }
        return this.stringWidth(string, 0, string.length());
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other == null || other.getClass() != this.getClass()) {
            return false;
        }
        BitmapFont that = (BitmapFont)other;
        // Fonts are equal when their character sets and glyph offsets match; advances and images
        // are not compared.
        if (!characters.equals(that.characters)) {
            return false;
        }
        for (int i = 0; i < charOffsets.length; ++i) {
            if (charOffsets[i] == that.charOffsets[i]) continue;
            return false;
        }
        return true;
    }

    private int[] getPixels() {
        int[] pixels;
        if (pixelKey != null && (pixels = (int[]) App.getInstance().extractHardReference(pixelKey)) != null) {
            return pixels;
        }
        pixels = glyphImage.getPixels();
        pixelKey = App.getInstance().createSoftReference(pixels);
        return pixels;
    }
}
