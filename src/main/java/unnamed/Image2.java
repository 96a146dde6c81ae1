package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The toolkit's image. It wraps an LCDUI image and paints it through a GraphicsContext; subclasses
 * that keep pixels of their own (BaseImage, LazyImage) pass null and override the hooks. An
 * animation holds several frames and shows one at a time.
 */
public class Image2 {

    /** The LCDUI image shown now; null for subclasses that paint their own pixels. */
    private Image image;

    /** The frames of an animation; null for a still image. */
    private Image[] frames;

    /** How long each frame shows, in milliseconds. */
    private int[] delays;

    /** The frame shown now. */
    private int frameIndex;

    /** When the frame shown now was first shown; 0 before the animation started. */
    private long frameStart;

    /**
     * Wraps the given LCDUI image; subclasses that keep their own pixels pass null.
     */
    protected Image2(Object image) {
        this.image = (Image) image;
    }

    /**
     * Decodes image data (PNG, or any format the phone reads), e.g. a picture from the server.
     */
    public static Image2 createImage(byte[] data, int offset, int length) {
        return new Image2(Image.createImage(data, offset, length));
    }

    /**
     * Creates a blank image that can be drawn on, filled with the given colour (the alpha byte is
     * ignored: such images are opaque).
     */
    public static Image2 createImage(int width, int height, int color) {
        Image img = Image.createImage(width, height);
        Graphics g = img.getGraphics();
        g.setColor(color & 0xffffff);
        g.fillRect(0, 0, width, height);
        return new Image2(img);
    }

    /**
     * Creates an image from ARGB pixels, row by row, keeping their alpha.
     */
    public static Image2 fromPixels(int[] argb, int width, int height) {
        return new Image2(Image.createRGBImage(argb, width, height, true));
    }

    /**
     * Loads an image file of the jar, e.g. "/ad.png".
     *
     * @return the image, or null when the file is missing or cannot be decoded.
     */
    public static Image2 load(String path) {
        try {
            return new Image2(Image.createImage(path));
        } catch (IOException e) {
            System.out.println("Image not found: " + path);
            return null;
        }
    }

    /**
     * Wraps an LCDUI image.
     */
    public static Image2 wrapImage(Image image) {
        return new Image2(image);
    }

    /**
     * Builds an animation that shows the frames in turn, each for its delay in milliseconds.
     */
    static Image2 createAnimation(Image[] frames, int[] delays) {
        Image2 animation = new Image2(frames[0]);
        animation.frames = frames;
        animation.delays = delays;
        return animation;
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    /**
     * Returns a context that draws on this image. Only images made by createImage(int, int, int)
     * can be drawn on.
     */
    public GraphicsContext getContext() {
        return new GraphicsContext(image.getGraphics());
    }

    /**
     * Returns a copy of all ARGB pixels, row by row.
     */
    public int[] getPixels() {
        int w = getWidth();
        int h = getHeight();
        int[] argb = new int[w * h];
        getRGB(argb, 0, 0, w, h, w);
        return argb;
    }

    /**
     * Copies the ARGB pixels of the w x h region at (x, y) into rgb from the given offset, row by
     * row.
     */
    public final void getRgb(int[] rgb, int offset, int x, int y, int w, int h) {
        if (offset == 0) {
            getRGB(rgb, x, y, w, h, w);
            return;
        }
        int[] region = new int[w * h];
        getRGB(region, x, y, w, h, w);
        System.arraycopy(region, 0, rgb, offset, w * h);
    }

    /**
     * Copies the ARGB pixels of the region at (x, y) into rgba; each row takes scanlength entries.
     */
    void getRGB(int[] rgba, int x, int y, int width, int height, int scanlength) {
        image.getRGB(rgba, 0, scanlength, x, y, width, height);
    }

    /**
     * Captures the pixels of this image, to be applied to another image with restore.
     */
    public Object capture() {
        return getPixels();
    }

    /**
     * Returns a copy of this image whose alpha comes from captured pixels of the same size: the
     * brighter a captured pixel (its low byte), the more opaque the pixel. A grey gradient
     * captured this way makes the copy fade out.
     */
    public Image2 restore(Object captured) {
        int[] mask = (int[]) captured;
        int[] argb = getPixels();
        for (int i = 0; i < argb.length; i++) {
            argb[i] = (mask[i] & 0xff) << 24 | (argb[i] & 0xffffff);
        }
        return fromPixels(argb, getWidth(), getHeight());
    }

    /**
     * Paints the image with its top left corner at (x, y) of the context.
     */
    public final void paintTo(GraphicsContext g, Object target, int x, int y) {
        drawImage(g, target, x, y);
    }

    /**
     * Draws the image on the context's target; subclasses with their own pixels override it.
     */
    protected void drawImage(GraphicsContext g, Object target, int x, int y) {
        g.drawImageObject(image, x, y, 0);
    }

    /**
     * Returns true when the image is an animation.
     */
    public boolean isAnimated() {
        return frames != null;
    }

    /**
     * Moves an animation on to its next frame once the shown frame's time is over.
     *
     * @return true when another frame shows now and the image must be painted again.
     */
    public boolean animate() {
        if (frames == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (frameStart == 0) {
            frameStart = now;
            return false;
        }
        if (now - frameStart < delays[frameIndex]) {
            return false;
        }
        frameIndex = (frameIndex + 1) % frames.length;
        image = frames[frameIndex];
        frameStart = now;
        return true;
    }

    /**
     * Returns the w x h region at (x, y) as a new image, copied through its pixels; processAlpha
     * false makes the copy opaque.
     */
    public Image2 subImage(int x, int y, int w, int h, boolean processAlpha) {
        int[] argb = new int[w * h];
        getRGB(argb, x, y, w, h, w);
        return new Image2(Image.createRGBImage(argb, w, h, processAlpha));
    }

    /**
     * Returns the region from (x, y) to the right and bottom edges.
     */
    public Image2 getSubImage(int x, int y) {
        return subImage(x, y, getWidth() - x, getHeight() - y, true);
    }

    /**
     * Returns a copy scaled to the given width, keeping the aspect ratio.
     */
    public Image2 scaleToResolution(int width) {
        return scaled(width, getHeight() * width / getWidth());
    }

    /**
     * Returns a copy whose pixels take the given alpha, except the pixels of the colour
     * transparentColor (RGB), which turn fully transparent.
     */
    public Image2 modifyAlpha(byte alpha, int transparentColor) {
        int[] argb = getPixels();
        int a = (alpha & 0xff) << 24;
        for (int i = 0; i < argb.length; i++) {
            int rgb = argb[i] & 0xffffff;
            argb[i] = rgb == (transparentColor & 0xffffff) ? rgb : a | rgb;
        }
        return fromPixels(argb, getWidth(), getHeight());
    }

    /**
     * Returns a copy turned clockwise by 90, 180 or 270 degrees.
     */
    public Image2 rotate(int degrees) {
        switch (degrees) {
            case 90:
                return transformed(Sprite.TRANS_ROT90);
            case 180:
                return transformed(Sprite.TRANS_ROT180);
            case 270:
                return transformed(Sprite.TRANS_ROT270);
            default:
                throw new IllegalArgumentException("Rotation: " + degrees);
        }
    }

    /**
     * Returns a mirrored copy: left to right for direction 0, top to bottom otherwise.
     */
    public Image2 flip(int direction) {
        return transformed(direction == 0 ? Sprite.TRANS_MIRROR : Sprite.TRANS_MIRROR_ROT180);
    }

    private Image2 transformed(int transform) {
        Image source = image;
        if (source == null) {
            source = Image.createRGBImage(getPixels(), getWidth(), getHeight(), true);
        }
        return new Image2(Image.createImage(source, 0, 0, getWidth(), getHeight(), transform));
    }

    /**
     * Scales this image itself to w x h.
     */
    public void scale(int w, int h) {
        setSize(w, h);
    }

    /**
     * Returns true when some pixel is not fully opaque.
     */
    public boolean hasAlpha() {
        int[] argb = getPixels();
        for (int i = 0; i < argb.length; i++) {
            if ((argb[i] >>> 24) != 0xff) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scales this image itself (every frame of an animation) to w x h.
     */
    public void setSize(int w, int h) {
        Image2 scaled = scaled(w, h);
        image = scaled.image;
        frames = scaled.frames;
    }

    /**
     * Returns a copy stretched to w x h (every frame of an animation), or this image when it has
     * that size already.
     */
    public Image2 scaled(int w, int h) {
        if (w == getWidth() && h == getHeight()) {
            return this;
        }
        if (frames == null) {
            return fromPixels(scalePixels(getPixels(), getWidth(), getHeight(), w, h), w, h);
        }
        Image[] scaledFrames = new Image[frames.length];
        for (int i = 0; i < frames.length; i++) {
            int fw = frames[i].getWidth();
            int fh = frames[i].getHeight();
            int[] argb = new int[fw * fh];
            frames[i].getRGB(argb, 0, fw, 0, 0, fw, fh);
            scaledFrames[i] = Image.createRGBImage(scalePixels(argb, fw, fh, w, h), w, h, true);
        }
        Image2 animation = createAnimation(scaledFrames, delays);
        animation.frameIndex = frameIndex;
        animation.image = scaledFrames[frameIndex];
        return animation;
    }

    /**
     * Stretches sw x sh pixels to dw x dh by picking the nearest source pixel.
     */
    private static int[] scalePixels(int[] src, int sw, int sh, int dw, int dh) {
        int[] dst = new int[dw * dh];
        for (int y = 0; y < dh; y++) {
            int row = (y * sh / dh) * sw;
            for (int x = 0; x < dw; x++) {
                dst[y * dw + x] = src[row + x * sw / dw];
            }
        }
        return dst;
    }
}
