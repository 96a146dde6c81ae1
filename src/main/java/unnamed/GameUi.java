package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;

/**
 * The MIDP back end: draws on lcdui Graphics (the CommandCanvas's or a mutable Image's), hands
 * the canvas's key, pointer and display events to the ApplicationController, and edits text in
 * an lcdui TextBox.
 */
public final class GameUi extends Renderer2 {

    /**
     * The display of the MIDlet, set by App.attach.
     */
    static Display display;

    /**
     * The OK command of the text input box.
     */
    static final Command confirmCommand = new Command("OK", Command.OK, 1);

    private static final Command cancelCommand = new Command("Cancel", Command.CANCEL, 2);

    private static final Object lock = new Object();

    /**
     * The text box open for input, or null.
     */
    TextBox inputBox;

    /**
     * The InputField the open text box edits.
     */
    Object inputTarget;

    private final CommandCanvas canvas;

    private int alpha = 255;

    public GameUi() {
        canvas = new CommandCanvas(this);
    }

    /**
     * The lock the canvas waits on while a text box is open.
     */
    static Object getLock() {
        return lock;
    }

    static Displayable getDisplayable(GameUi g) {
        return g.canvas;
    }

    final CommandCanvas getCanvas() {
        return canvas;
    }

    ApplicationController getController() {
        return ApplicationController.getInstance();
    }

    static void keyPressed(GameUi g, int keyCode) {
        g.getController().post(ApplicationController.KEY_PRESSED, keyCode, 0);
    }

    static void keyReleased(GameUi g, int keyCode) {
        g.getController().post(ApplicationController.KEY_RELEASED, keyCode, 0);
    }

    static void pointerPressed(GameUi g, int x, int y) {
        g.getController().post(ApplicationController.POINTER_PRESSED, x, y);
    }

    static void pointerReleased(GameUi g, int x, int y) {
        g.getController().setPointerDown(false);
        g.getController().post(ApplicationController.POINTER_RELEASED, x, y);
    }

    static void pointerDragged(GameUi g, int x, int y) {
        g.getController().post(ApplicationController.POINTER_DRAGGED, x, y);
    }

    static void sizeChanged(GameUi g, int w, int h) {
        g.getController().post(ApplicationController.SIZE_CHANGED, w, h);
    }

    static void showNotify(GameUi g) {
        g.getController().setActive(true);
    }

    static void hideNotify(GameUi g) {
        // A hide told after the canvas was put back on the display (the host tells it late when
        // the canvas is set twice in a row) leaves the canvas shown.
        if (display.getCurrent() != g.canvas) {
            g.getController().setActive(false);
        }
    }

    /**
     * The game action of a key code, or 0 for a key without one.
     */
    final int getGameAction(int keyCode) {
        try {
            return canvas.getGameAction(keyCode);
        } catch (IllegalArgumentException noAction) {
            return 0;
        }
    }

    /**
     * Opens the text box on field's text and constraints and returns once it was closed; the
     * event thread keeps running meanwhile. OK hands the text to ApplicationController.applyInput.
     */
    final void editText(InputField field) {
        int max = Math.max(field.getMaxSize(), field.getText().length());
        BaseScreen screen = field.getScreen();
        String title = screen == null ? "" : screen.getTitleText();
        int constraints = field.getConstraints();
        // The host's numeric box takes only numbers that fit an int; a phone number (10-12
        // digits) is typed in its phone-number box, which takes any number of digits.
        if ((constraints & javax.microedition.lcdui.TextField.CONSTRAINT_MASK) == javax.microedition.lcdui.TextField.NUMERIC) {
            constraints = (constraints & ~javax.microedition.lcdui.TextField.CONSTRAINT_MASK)
                    | javax.microedition.lcdui.TextField.PHONENUMBER;
        }
        TextBox box;
        try {
            box = new TextBox(title, field.getText(), max, constraints);
        } catch (IllegalArgumentException notAllowed) {
            // The text does not suit the constraints: start from an empty box.
            box = new TextBox(title, "", max, constraints);
        }
        box.addCommand(confirmCommand);
        box.addCommand(cancelCommand);
        box.setCommandListener(canvas);
        inputTarget = field;
        inputBox = box;
        canvas.setStopped(false);
        display.setCurrent(box);
        App.getInstance().invokeAndBlock(canvas);
    }

    private static Graphics gr(Object target) {
        return (Graphics) target;
    }

    public final void setTargetColor(Object target, int color) {
        gr(target).setColor(color);
    }

    public final void setTargetFont(Object target, Object font) {
        gr(target).setFont((javax.microedition.lcdui.Font) font);
    }

    public final int getTargetWidth(Object target) {
        return gr(target).getClipX();
    }

    public final int getTargetHeight(Object target) {
        return gr(target).getClipY();
    }

    public final int getWidth(Object target) {
        return gr(target).getClipWidth();
    }

    public final int getHeight(Object target) {
        return gr(target).getClipHeight();
    }

    public final void setClip(Object target, int x, int y, int w, int h) {
        gr(target).setClip(x, y, w, h);
    }

    public final void clipRect(Object target, int x, int y, int w, int h) {
        gr(target).clipRect(x, y, w, h);
    }

    public final void drawLine(Object target, int x1, int y1, int x2, int y2) {
        gr(target).drawLine(x1, y1, x2, y2);
    }

    /**
     * Fills solid at alpha 255, blends the current colour at a lower alpha, and draws nothing at
     * alpha 0.
     */
    public final void fillRect(Object target, int x, int y, int w, int h) {
        if (alpha >= 255) {
            gr(target).fillRect(x, y, w, h);
        } else if (alpha > 0) {
            drawRgb(target, (alpha << 24) | (gr(target).getColor() & 0xffffff), 0, x, y, w, h);
        }
    }

    public final void drawRect(Object target, int x, int y, int w, int h) {
        gr(target).drawRect(x, y, w, h);
    }

    public final void drawRegion(Object target, int x, int y, int w, int h, int dx, int dy) {
        gr(target).copyArea(x, y, w, h, dx, dy, Graphics.TOP | Graphics.LEFT);
    }

    public final void drawArc(Object target, int x, int y, int w, int h, int startAngle, int arcAngle) {
        gr(target).drawArc(x, y, w, h, startAngle, arcAngle);
    }

    public final void fillArc(Object target, int x, int y, int w, int h, int startAngle, int arcAngle) {
        gr(target).fillArc(x, y, w, h, startAngle, arcAngle);
    }

    public final void drawString(Object target, String s, int x, int y) {
        gr(target).drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public final void drawImage(Object target, Object image, int x, int y, int anchor) {
        gr(target).drawImage((Image) image, x, y, anchor);
    }

    public final void drawImageAt(Object target, Object image, int x, int y) {
        gr(target).drawImage((Image) image, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public final void fillTriangle(Object target, int x1, int y1, int x2, int y2, int x3, int y3) {
        gr(target).fillTriangle(x1, y1, x2, y2, x3, y3);
    }

    public final void drawPixels(Object target, int[] p, int offset, int x, int y, int w, int h, boolean processAlpha) {
        gr(target).drawRGB(p, offset, w, x, y, w, h, processAlpha);
    }

    public final void drawRgb(Object target, int rgb, int offset, int x, int y, int w, int h) {
        if (w <= 0 || h <= 0) {
            return;
        }
        int[] row = new int[offset + w];
        for (int i = offset; i < row.length; i++) {
            row[i] = rgb;
        }
        for (int j = 0; j < h; j++) {
            gr(target).drawRGB(row, offset, w, x, y + j, w, 1, true);
        }
    }

    public final void drawImageBlended(Object target, int startColor, int endColor, int x, int y, int w, int h,
            float relX, float relY, float relSize) {
        Graphics g = gr(target);
        int old = g.getColor();
        g.setColor(endColor);
        g.fillRect(x, y, w, h);
        // Concentric ovals shrinking toward the centre point, each a step nearer startColor.
        int cx = x + (int) (w * relX);
        int cy = y + (int) (h * relY);
        int rw = (int) (w * relSize);
        int rh = (int) (h * relSize);
        int steps = Math.max(1, Math.min(32, Math.max(rw, rh) / 2));
        for (int i = 0; i < steps; i++) {
            int ow = rw - rw * i / steps;
            int oh = rh - rh * i / steps;
            g.setColor(mix(endColor, startColor, i, steps));
            g.fillArc(cx - ow / 2, cy - oh / 2, ow, oh, 0, 360);
        }
        g.setColor(old);
    }

    public final void drawImageMirrored(Object target, int startColor, int endColor, int x, int y, int w, int h,
            boolean horizontal) {
        Graphics g = gr(target);
        int old = g.getColor();
        int n = horizontal ? w : h;
        for (int i = 0; i < n; i++) {
            g.setColor(mix(startColor, endColor, i, Math.max(1, n - 1)));
            if (horizontal) {
                g.drawLine(x + i, y, x + i, y + h - 1);
            } else {
                g.drawLine(x, y + i, x + w - 1, y + i);
            }
        }
        g.setColor(old);
    }

    /**
     * The colour step parts of the way from a to b, channel by channel.
     */
    private static int mix(int a, int b, int step, int parts) {
        int r = ((a >> 16) & 0xff) + (((b >> 16) & 0xff) - ((a >> 16) & 0xff)) * step / parts;
        int gg = ((a >> 8) & 0xff) + (((b >> 8) & 0xff) - ((a >> 8) & 0xff)) * step / parts;
        int bl = (a & 0xff) + ((b & 0xff) - (a & 0xff)) * step / parts;
        return (r << 16) | (gg << 8) | bl;
    }

    public final int getStrokeStyle() {
        return alpha;
    }

    public final void setStrokeStyle(int alpha) {
        this.alpha = alpha;
    }
}
