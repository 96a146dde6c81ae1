/*
 * Stand-in for the phone's video output (JSR-135 VideoControl) of the camera and the video
 * player: while the player runs it shows the player's current picture, scaled to the display
 * size, either straight on a GameCanvas (USE_DIRECT_VIDEO: drawn into the canvas's off-screen
 * buffer at the display location and flushed, as a phone lays video over the canvas) or in an
 * lcdui ImageItem (USE_GUI_PRIMITIVE); snapshots are the current picture as PNG bytes.
 */
package phone;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.MediaException;
import javax.microedition.media.control.VideoControl;

final class VideoDisplay implements VideoControl {

    /** The source of the pictures. */
    interface Source {
        /** The player's current picture, at the source size. */
        BufferedImage picture();
    }

    private final Source source;
    private int mode = -1;
    private Canvas canvas;
    private ImageItem item;
    private int x;
    private int y;
    private int width;
    private int height;
    private boolean visible;

    VideoDisplay(Source source, int width, int height) {
        this.source = source;
        this.width = width;
        this.height = height;
    }

    public synchronized Object initDisplayMode(int mode, Object arg) {
        if (this.mode != -1) {
            throw new IllegalStateException("display mode already set");
        }
        if (mode == USE_DIRECT_VIDEO) {
            if (!(arg instanceof Canvas)) {
                throw new IllegalArgumentException("USE_DIRECT_VIDEO needs a Canvas");
            }
            canvas = (Canvas) arg;
            this.mode = mode;
            return null;
        }
        if (mode == USE_GUI_PRIMITIVE && (arg == null || arg.equals("javax.microedition.lcdui.Item"))) {
            item = new ImageItem(null, frame(), Item.LAYOUT_CENTER, "video");
            visible = true;
            this.mode = mode;
            return item;
        }
        throw new IllegalArgumentException("unsupported display mode");
    }

    public synchronized void setDisplayLocation(int x, int y) {
        checkMode();
        if (mode == USE_DIRECT_VIDEO) {
            this.x = x;
            this.y = y;
        }
    }

    public synchronized void setDisplaySize(int w, int h) throws MediaException {
        checkMode();
        if (w <= 0 || h <= 0) {
            throw new IllegalArgumentException("display size " + w + "x" + h);
        }
        width = w;
        height = h;
    }

    public synchronized void setVisible(boolean visible) {
        checkMode();
        this.visible = visible;
    }

    public byte[] getSnapshot(String type) throws MediaException {
        if (type != null && !type.equalsIgnoreCase("encoding=png") && !type.equalsIgnoreCase("png")) {
            throw new MediaException("unsupported snapshot type " + type);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(source.picture(), "png", out);
        } catch (IOException e) {
            throw new MediaException(e.getMessage());
        }
        return out.toByteArray();
    }

    /** Shows the current picture, if the display is set up and visible. */
    synchronized void refresh() {
        if (!visible) {
            return;
        }
        if (item != null) {
            item.setImage(frame());
        } else if (canvas instanceof GameCanvas && canvas.isShown()) {
            try {
                Field f = GameCanvas.class.getDeclaredField("offscreenBuffer");
                f.setAccessible(true);
                Graphics g = ((Image) f.get(canvas)).getGraphics();
                g.drawImage(frame(), x, y, Graphics.TOP | Graphics.LEFT);
                ((GameCanvas) canvas).flushGraphics(x, y, width, height);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The current picture scaled to the display size (nearest pixel). */
    private Image frame() {
        BufferedImage p = source.picture();
        int[] rgb = new int[width * height];
        for (int j = 0; j < height; j++) {
            int sy = j * p.getHeight() / height;
            for (int i = 0; i < width; i++) {
                rgb[j * width + i] = p.getRGB(i * p.getWidth() / width, sy);
            }
        }
        return Image.createRGBImage(rgb, width, height, false);
    }

    private void checkMode() {
        if (mode == -1) {
            throw new IllegalStateException("initDisplayMode not called");
        }
    }
}
