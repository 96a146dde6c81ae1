package unnamed;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * The event thread of the toolkit and the stack of what is shown: one form with the open dialogs
 * over it. Key, pointer and size events from the canvas and Runnables given to execute are queued
 * and run one after the other on the event thread; after each the display is painted if anything
 * asked for it. A timer moves the animations of the shown screens on.
 */
public final class ApplicationController implements Runnable {

    static final int KEY_PRESSED = 1;
    static final int KEY_RELEASED = 2;
    static final int POINTER_PRESSED = 3;
    static final int POINTER_RELEASED = 4;
    static final int POINTER_DRAGGED = 5;
    static final int SIZE_CHANGED = 6;

    private static ApplicationController instance;

    private final Vector queue = new Vector();
    private Thread eventThread;
    private Timer animationTimer;
    private BaseScreen form;
    private final Vector dialogs = new Vector();
    private boolean active = true;
    private boolean pointerDown;

    private ApplicationController() {
    }

    public static synchronized ApplicationController getInstance() {
        if (instance == null) {
            instance = new ApplicationController();
        }
        return instance;
    }

    /**
     * Starts the event thread and the animation timer once.
     */
    final synchronized void start() {
        if (eventThread == null) {
            eventThread = new Thread(this, "EventThread");
            eventThread.start();
            animationTimer = new Timer();
            animationTimer.schedule(new TimerTask() {
                public void run() {
                    tick();
                }
            }, 80, 80);
        }
    }

    /**
     * True on the event thread.
     */
    final boolean isEventThread() {
        return Thread.currentThread() == eventThread;
    }

    /**
     * The screen taking input now: the top dialog, else the form.
     */
    public BaseScreen getCurrentScreen() {
        synchronized (dialogs) {
            if (dialogs.size() > 0) {
                return (BaseScreen) dialogs.lastElement();
            }
        }
        return form;
    }

    final BaseScreen getForm() {
        return form;
    }

    /**
     * Makes s the form. Dialogs nobody waits on are closed; the others stay over the new form.
     */
    final void setForm(BaseScreen s) {
        synchronized (dialogs) {
            for (int i = dialogs.size() - 1; i >= 0; i--) {
                AsyncJob job = (AsyncJob) dialogs.elementAt(i);
                if (!job.isWaitedOn()) {
                    dialogs.removeElementAt(i);
                }
            }
        }
        form = s;
    }

    final void pushDialog(AsyncJob job) {
        synchronized (dialogs) {
            dialogs.removeElement(job);
            dialogs.addElement(job);
        }
    }

    /**
     * Takes job off the stack; false when it was not shown.
     */
    final boolean removeDialog(AsyncJob job) {
        synchronized (dialogs) {
            return dialogs.removeElement(job);
        }
    }

    /**
     * The shown screens from the bottom (the form) to the top dialog.
     */
    final Vector getShownScreens() {
        Vector v = new Vector();
        if (form != null) {
            v.addElement(form);
        }
        synchronized (dialogs) {
            for (int i = 0; i < dialogs.size(); i++) {
                v.addElement(dialogs.elementAt(i));
            }
        }
        return v;
    }

    final boolean isShown(BaseScreen s) {
        if (s == form) {
            return true;
        }
        synchronized (dialogs) {
            return dialogs.contains(s);
        }
    }

    /**
     * Runs r on the event thread after the events queued before it.
     */
    public void execute(Runnable r) {
        synchronized (queue) {
            queue.addElement(r);
            queue.notify();
        }
    }

    /**
     * Queues a canvas event of the given type with its two values (key code, or x and y, or
     * width and height).
     */
    final void post(int type, int a, int b) {
        synchronized (queue) {
            queue.addElement(new int[]{type, a, b});
            queue.notify();
        }
    }

    /**
     * Wakes the event thread so it paints what was asked for.
     */
    final void wake() {
        synchronized (queue) {
            queue.notify();
        }
    }

    /**
     * Runs queued events until none is left, waiting up to wait ms for the first (0 waits until
     * one comes), then paints if needed.
     */
    final void processEvents(long wait) {
        Object ev = null;
        synchronized (queue) {
            // A repaint asked for while the last one ran woke no one: it is painted first.
            if (queue.size() == 0 && !App.getInstance().needsPaint()) {
                try {
                    queue.wait(wait);
                } catch (InterruptedException e) {
                    // Woken early: paint and go on.
                }
            }
            if (queue.size() > 0) {
                ev = queue.elementAt(0);
                queue.removeElementAt(0);
            }
        }
        if (ev != null) {
            try {
                if (ev instanceof Runnable) {
                    ((Runnable) ev).run();
                } else {
                    dispatch((int[]) ev);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        App.getInstance().paintIfNeeded();
    }

    public void run() {
        while (true) {
            processEvents(0);
        }
    }

    private void dispatch(int[] ev) {
        BaseScreen s = getCurrentScreen();
        switch (ev[0]) {
            case KEY_PRESSED:
                if (s != null) {
                    GameUi ui = (GameUi) App.getInstance().getRenderer();
                    s.handleKey(ui.getGameAction(ev[1]), ev[1]);
                }
                break;
            case KEY_RELEASED:
                // Keys act when they go down; letting go changes nothing.
                break;
            case POINTER_PRESSED:
                if (s != null) {
                    s.pointerPressed(ev[1], ev[2]);
                }
                break;
            case POINTER_RELEASED:
                if (s != null) {
                    s.pointerReleased(ev[1], ev[2]);
                }
                break;
            case POINTER_DRAGGED:
                if (s != null && pointerDown) {
                    s.pointerDragged(ev[1], ev[2]);
                }
                break;
            case SIZE_CHANGED:
                App.getInstance().layoutShown();
                break;
            default:
                break;
        }
    }

    /**
     * Hands the text typed in the input box to its field. Text a TextField does not accept is
     * dropped and the field keeps its old text.
     */
    static void applyInput(Object target, String text) {
        if (target instanceof TextField) {
            TextField f = (TextField) target;
            if (f.validate(text)) {
                f.setText(text);
            }
            f.commit();
        } else if (target instanceof InputField) {
            ((InputField) target).setText(text);
        }
    }

    /**
     * While inactive (the canvas is hidden, e.g. behind the input box) nothing is painted.
     */
    void setActive(boolean active) {
        this.active = active;
        if (active) {
            App.getInstance().repaint(null);
        }
    }

    final boolean isActive() {
        return active;
    }

    /**
     * Set while the pointer is down; drags count only then.
     */
    void setPointerDown(boolean down) {
        pointerDown = down;
    }

    /**
     * One animation step for every shown screen; paints when something moved.
     */
    private void tick() {
        Vector shown = getShownScreens();
        boolean changed = false;
        for (int i = 0; i < shown.size(); i++) {
            try {
                if (((BaseScreen) shown.elementAt(i)).tickAnimations()) {
                    changed = true;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        if (changed) {
            App.getInstance().repaint(null);
        }
        App.getInstance().paintIfNeeded();
    }
}
