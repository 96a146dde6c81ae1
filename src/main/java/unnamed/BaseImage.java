package unnamed;

/**
 * An image of palette indexes: each pixel is one byte naming a colour of the palette. It paints
 * itself row by row through the context. AnimatedImage builds its frames on it.
 */
class BaseImage extends Image2 {

    /** The ARGB colours the pixels name. */
    int[] palette;

    /** One palette index a pixel, row by row. */
    byte[] pixels;

    /** The ARGB colours of one row while painting; reused between calls. */
    int[] rowBuffer;

    private int width;

    private int height;

    BaseImage(int width, int height, int[] palette, byte[] pixels) {
        super(null);
        this.width = width;
        this.height = height;
        this.palette = palette;
        this.pixels = pixels;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    protected void drawImage(GraphicsContext g, Object target, int x, int y) {
        paintFrame(g, target, x, y);
    }

    /**
     * Paints the pixels at (x, y), one row at a time.
     */
    protected void paintFrame(GraphicsContext g, Object target, int x, int y) {
        if (rowBuffer == null || rowBuffer.length < width) {
            rowBuffer = new int[width];
        }
        for (int row = 0; row < height; row++) {
            int start = row * width;
            for (int i = 0; i < width; i++) {
                rowBuffer[i] = palette[pixels[start + i] & 0xff];
            }
            g.drawPixels(rowBuffer, 0, x, y + row, width, 1, true);
        }
    }

    void getRGB(int[] rgba, int x, int y, int w, int h, int scanlength) {
        for (int row = 0; row < h; row++) {
            int start = (y + row) * width + x;
            for (int i = 0; i < w; i++) {
                rgba[row * scanlength + i] = palette[pixels[start + i] & 0xff];
            }
        }
    }

    /**
     * Returns the given pixels of this image's size stretched to w x h, picking the nearest
     * pixel.
     */
    byte[] scalePixels(byte[] source, int w, int h) {
        byte[] scaled = new byte[w * h];
        for (int y = 0; y < h; y++) {
            int row = (y * height / h) * width;
            for (int x = 0; x < w; x++) {
                scaled[y * w + x] = source[row + x * width / w];
            }
        }
        return scaled;
    }

    public void setSize(int w, int h) {
        pixels = scalePixels(pixels, w, h);
        width = w;
        height = h;
    }

    public Image2 scaled(int w, int h) {
        if (w == width && h == height) {
            return this;
        }
        return new BaseImage(w, h, palette, scalePixels(pixels, w, h));
    }

    /**
     * Returns the region that changed with the frame shown now; null when there is no such
     * region, as for a still image.
     */
    Bounds getCurrentFrameRegion() {
        return null;
    }
}
