package unnamed;

import java.util.Vector;

/**
 * A dialog: a screen shown in a box over the current screen, answered by one of its commands.
 * Shown with margins from the display edges; a blocking show returns the chosen command.
 */
public class AsyncJob extends BaseScreen {

    /**
     * When true, showAndWait blocks until the dialog is answered.
     */
    private static boolean blocking;

    private boolean closeable;
    private boolean done;
    private boolean waitedOn;
    private Command2 result;
    private int top;
    private int bottom;
    private int left;
    private int right;
    private boolean includeTitle = true;

    public AsyncJob() {
        getStyle().setBgColor(0x333333);
        getStyle().setTextColor(0xffffff);
        getStyle().setBackground(BackgroundFactory.createPlain());
        getStyle().setPadding(3);
        setName("Dialog");
    }

    /**
     * Sets for every AsyncJob whether showAndWait waits for the answer.
     */
    public static void setBlocking(boolean b) {
        blocking = b;
    }

    /**
     * When closeable, the dialog closes as soon as one of its commands is chosen.
     */
    public final void setCloseable(boolean b) {
        closeable = b;
    }

    /**
     * True once a command was chosen or the dialog was dismissed.
     */
    public final boolean isDone() {
        return done;
    }

    /**
     * True while a thread waits for the answer; such a dialog stays when a new form is shown.
     */
    final boolean isWaitedOn() {
        return waitedOn;
    }

    /**
     * Shows the dialog leaving the given margins to the display's top, bottom, left and right
     * edges; with includeTitle the title is shown in the box. Waits for the answer when blocking
     * was set and returns the chosen command; otherwise returns null at once.
     */
    public final Command2 showAndWait(int top, int bottom, int left, int right, boolean includeTitle) {
        return showInBox(top, bottom, left, right, includeTitle, blocking);
    }

    /**
     * Shows the dialog in the box left by the margins; modal waits for the answer and returns it.
     */
    final Command2 showInBox(int top, int bottom, int left, int right, boolean includeTitle, boolean modal) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
        this.includeTitle = includeTitle;
        done = false;
        result = null;
        waitedOn = modal;
        App.getInstance().showDialog(this);
        if (!modal) {
            return null;
        }
        App.getInstance().waitUntilDone(this);
        waitedOn = false;
        return result;
    }

    /**
     * Shows the dialog at its preferred size, placed as DialogConfig says, without waiting.
     */
    public void show() {
        int[] m = fitMargins();
        showInBox(m[0], m[1], m[2], m[3], true, false);
    }

    /**
     * Margins (top, bottom, left, right) that fit the dialog's preferred size on the display,
     * at the top, bottom or middle as DialogConfig's position says.
     */
    final int[] fitMargins() {
        int w = App.getInstance().getScreenWidth();
        int h = App.getInstance().getScreenHeight();
        int side = Math.max(4, w / 16);
        setWidth(w - 2 * side);
        setHeight(h - 2 * side);
        relayout();
        setNeedsLayout(true);
        int need = getPreferredHeight() + Font.getDefaultFont().getHeight() + 4;
        int free = Math.max(side, h - need);
        String pos = DialogConfig.getDefaultPosition();
        int t;
        if ("North".equals(pos)) {
            t = side;
        } else if ("South".equals(pos)) {
            t = free - side;
        } else {
            t = free / 2;
        }
        t = Math.max(side, Math.min(t, free));
        return new int[]{t, Math.max(side, h - need - t), side, side};
    }

    /**
     * Closes the dialog. Threads waiting for it return, and the handlers in the result queue get
     * the chosen command.
     */
    public final void dismiss() {
        App.getInstance().closeDialog(this);
        finish();
        Vector q = getResultQueue();
        while (q.size() > 0) {
            ResultHandler h = (ResultHandler) q.elementAt(0);
            q.removeElementAt(0);
            h.handleResult(result);
        }
    }

    private void finish() {
        done = true;
        synchronized (App.monitor) {
            App.monitor.notifyAll();
        }
        ApplicationController.getInstance().wake();
    }

    /**
     * A chosen command answers the dialog, which closes when closeable; the listener, if any, is
     * told too.
     */
    void dispatchCommand(Command2 c) {
        result = c;
        if (closeable) {
            App.getInstance().closeDialog(this);
        }
        finish();
        super.dispatchCommand(c);
    }

    int getTitleHeight() {
        if (!includeTitle || getTitle() == null || getTitle().length() == 0) {
            return 0;
        }
        return Font.getDefaultFont().getHeight() + 4;
    }

    /**
     * Places the dialog's box on a display of w x h; a box the margins leave too small gets the
     * whole display less a small edge.
     */
    final void layoutDialog(int w, int h) {
        int bw = w - left - right;
        int bh = h - top - bottom;
        int x = left;
        int y = top;
        if (bw < 20 || bh < getTitleHeight() + 10) {
            x = 4;
            y = 4;
            bw = w - 8;
            bh = h - 8;
        }
        layoutScreen(x, y, bw, bh);
    }

    /**
     * Paints the box with its border, the title in it and the content.
     */
    void paintScreen(GraphicsContext g) {
        int th = getTitleHeight();
        int x = getX();
        int y = getY() - th;
        getStyle().paintBox(g, x, y, getWidth(), getHeight() + th);
        if (th > 0) {
            g.setColor(getStyle().getForeground());
            g.setFont(Font.getDefaultFont());
            g.drawString(getTitle(), x + 4, y + 2);
            g.drawLine(x + 2, y + th - 1, x + getWidth() - 3, y + th - 1);
        }
        paintContent(g);
    }
}
