package unnamed;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The display of the toolkit: attaches to the MIDlet, shows screens and dialogs on the
 * CommandCanvas through GameUi, paints them and tells the display size.
 */
public final class App {

    /**
     * Threads waiting for a job or a dialog wait on this and are woken when one ends.
     */
    public static final Object monitor = new Object();

    private static App instance;

    private final Object paintLock = new Object();
    private Renderer2 renderer;
    private MIDlet midlet;
    private volatile boolean dirty;
    private boolean pureTouch;
    private int commandBehavior = 1;

    private App() {
    }

    public static synchronized App getInstance() {
        if (instance == null) {
            instance = new App();
        }
        return instance;
    }

    /**
     * Attaches the toolkit to the MIDlet: its display, the canvas, and the event thread.
     */
    public static void attach(MIDlet m) {
        App app = getInstance();
        app.midlet = m;
        GameUi.display = Display.getDisplay(m);
        app.initialize();
        ApplicationController.getInstance().start();
    }

    /**
     * Makes the renderer and its canvas, once.
     */
    public synchronized void initialize() {
        if (renderer == null) {
            renderer = ObjectFactory.create();
        }
    }

    public Renderer2 getRenderer() {
        if (renderer == null) {
            initialize();
        }
        return renderer;
    }

    private CommandCanvas getCanvas() {
        return ((GameUi) getRenderer()).getCanvas();
    }

    public int getScreenWidth() {
        return getCanvas().getWidth();
    }

    public int getScreenHeight() {
        return getCanvas().getHeight();
    }

    public boolean isTouchDevice() {
        return getCanvas().hasPointerEvents();
    }

    /**
     * True when the device is used by touch only, without keys to move the focus.
     */
    public boolean isPureTouch() {
        return pureTouch && isTouchDevice();
    }

    public void setPureTouch(boolean pureTouch) {
        this.pureTouch = pureTouch;
    }

    /**
     * How commands are offered: 1 as the device does it, 2 soft keys, 3 touch, 4 a bar, 5 in the
     * title, 6 on the right, 10 native commands.
     */
    public int getCommandBehavior() {
        return commandBehavior;
    }

    public void setCommandBehavior(int b) {
        commandBehavior = b;
    }

    /**
     * A reference to o that lets it be collected when memory runs short.
     */
    public Object createSoftReference(Object o) {
        return new WeakReference(o);
    }

    /**
     * The object behind a reference from createSoftReference, or null when it was collected or
     * ref is null.
     */
    public Object extractHardReference(Object ref) {
        if (ref instanceof WeakReference) {
            return ((WeakReference) ref).get();
        }
        return null;
    }

    /**
     * True when text is reordered for right-to-left display (the "bidiBool" setting).
     */
    public boolean isScalingEnabled() {
        return Config.getInstance().getBoolean("bidiBool", false);
    }

    /**
     * True for Hebrew and Arabic letters, which are written right to left.
     */
    public boolean needsTransform(char c) {
        return c >= 0x0590 && c <= 0x06ff;
    }

    /**
     * Reverses the text into display order for right-to-left writing.
     */
    public String transform(String s) {
        StringBuffer b = new StringBuffer(s);
        return b.reverse().toString();
    }

    /**
     * Opens a resource of the jar next to class c.
     */
    public InputStream getResource(Class c, String name) {
        return c.getResourceAsStream(name);
    }

    /**
     * Makes s the shown form: the canvas goes on the display, s is laid out, its commands go on
     * the soft keys and it is painted. A form already shown is laid out and painted again; force
     * shows it anew, with its transition.
     */
    public void showScreen(BaseScreen s, boolean force) {
        ApplicationController c = ApplicationController.getInstance();
        if (c.getForm() == s && !force) {
            layout(s);
            updateCommands();
            repaint(null);
            paintIfNeeded();
            return;
        }
        BaseScreen old = c.getForm();
        c.setForm(s);
        layout(s);
        updateCommands();
        showCanvas();
        runTransition(s.getTransitionIn(), old, s, false);
        repaint(null);
        paintIfNeeded();
    }

    /**
     * Shows job over the current screen, placed by its margins.
     */
    final void showDialog(AsyncJob job) {
        ApplicationController c = ApplicationController.getInstance();
        BaseScreen below = c.getCurrentScreen();
        c.pushDialog(job);
        layout(job);
        updateCommands();
        showCanvas();
        runTransition(job.getTransitionIn(), below, job, false);
        repaint(null);
        paintIfNeeded();
    }

    /**
     * Takes job off the display and gives the screen below it the soft keys again.
     */
    final void closeDialog(AsyncJob job) {
        ApplicationController c = ApplicationController.getInstance();
        boolean top = c.getCurrentScreen() == job;
        if (c.removeDialog(job)) {
            if (top) {
                runTransition(job.getTransitionOut(), c.getCurrentScreen(), job, true);
            }
            updateCommands();
            repaint(null);
            paintIfNeeded();
        }
    }

    private void layout(BaseScreen s) {
        if (s instanceof AsyncJob) {
            ((AsyncJob) s).layoutDialog(getScreenWidth(), getScreenHeight());
        } else {
            s.layoutScreen(0, 0, getScreenWidth(), getScreenHeight());
        }
    }

    /**
     * Lays every shown screen out again, as after a size change.
     */
    final void layoutShown() {
        Vector v = ApplicationController.getInstance().getShownScreens();
        for (int i = 0; i < v.size(); i++) {
            layout((BaseScreen) v.elementAt(i));
        }
        repaint(null);
    }

    /**
     * Called when the commands of s changed: the soft keys follow if s is the current screen.
     */
    final void commandsChanged(BaseScreen s) {
        if (renderer != null && ApplicationController.getInstance().getCurrentScreen() == s) {
            updateCommands();
        }
    }

    /**
     * Puts the commands of the current screen on the canvas.
     */
    private void updateCommands() {
        BaseScreen s = ApplicationController.getInstance().getCurrentScreen();
        if (s != null) {
            Vector cmds = s.getCommands();
            Vector copy = new Vector();
            for (int i = 0; i < cmds.size(); i++) {
                copy.addElement(cmds.elementAt(i));
            }
            getCanvas().setCommands(copy);
        }
    }

    /**
     * Puts the canvas on the display unless the text input box is open.
     */
    private void showCanvas() {
        GameUi ui = (GameUi) getRenderer();
        if (GameUi.display != null && ui.inputBox == null && GameUi.display.getCurrent() != ui.getCanvas()) {
            GameUi.display.setCurrent(ui.getCanvas());
        }
    }

    /**
     * Plays a transition between the screen below and the screen coming (or, with out, leaving),
     * painting its frames over the other shown screens until it ends.
     */
    private void runTransition(DualPanel t, BaseScreen below, BaseScreen moving, boolean out) {
        if (t == null || moving == null || !ApplicationController.getInstance().isActive()) {
            return;
        }
        t.setChildren(below, moving);
        if (!t.isValid()) {
            t.clearChildren();
            return;
        }
        if (t instanceof TransitionFactory) {
            ((TransitionFactory) t).setReverse(out);
        }
        t.onActivate();
        while (t.advance()) {
            synchronized (paintLock) {
                CommandCanvas canvas = getCanvas();
                Graphics nativeGraphics = canvas.getGraphics();
                nativeGraphics.setClip(0, 0, canvas.getWidth(), canvas.getHeight());
                GraphicsContext g = new GraphicsContext(nativeGraphics);
                Vector shown = ApplicationController.getInstance().getShownScreens();
                for (int i = 0; i < shown.size(); i++) {
                    BaseScreen s = (BaseScreen) shown.elementAt(i);
                    if (s != below && s != moving) {
                        s.paintScreen(g);
                    }
                }
                t.handleEvent(g);
                canvas.flushGraphics();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        t.clearChildren();
    }

    /**
     * Asks for the display to be painted; s is the screen that changed, or null for any. A
     * screen that is not shown changes nothing.
     */
    final void repaint(BaseScreen s) {
        ApplicationController c = ApplicationController.getInstance();
        if (s != null && !c.isShown(s)) {
            return;
        }
        dirty = true;
        if (!c.isEventThread()) {
            c.wake();
        }
    }

    /**
     * Paints the shown screens if a repaint was asked for and the canvas is on the display.
     */
    final void paintIfNeeded() {
        if (needsPaint()) {
            paintNow();
        }
    }

    /**
     * True while a repaint was asked for that the display can show.
     */
    final boolean needsPaint() {
        return dirty && renderer != null && ApplicationController.getInstance().isActive();
    }

    /**
     * Paints the form and the dialogs over it on the canvas and shows the result.
     */
    final void paintNow() {
        synchronized (paintLock) {
            dirty = false;
            CommandCanvas canvas = getCanvas();
            Graphics nativeGraphics = canvas.getGraphics();
            nativeGraphics.setClip(0, 0, canvas.getWidth(), canvas.getHeight());
            GraphicsContext g = new GraphicsContext(nativeGraphics);
            Vector shown = ApplicationController.getInstance().getShownScreens();
            if (shown.size() == 0) {
                g.setColor(0xffffff);
                g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
            }
            for (int i = 0; i < shown.size(); i++) {
                try {
                    ((BaseScreen) shown.elementAt(i)).paintScreen(g);
                } catch (RuntimeException e) {
                    // A screen changed while it was painted; the next paint catches up.
                    dirty = true;
                }
                nativeGraphics.setClip(0, 0, canvas.getWidth(), canvas.getHeight());
            }
            // Flushed only while the canvas is the display's current screen (the display shows
            // the buffer when it comes back): a canvas still tied to the display of an earlier
            // start of the MIDlet would wait for that display forever.
            if (GameUi.display == null || GameUi.display.getCurrent() == canvas) {
                canvas.flushGraphics();
            }
        }
    }

    /**
     * Runs the queued events once on the calling thread, so a thread waiting for the user keeps
     * the display answering.
     */
    public void processEvents() {
        ApplicationController.getInstance().processEvents(40);
    }

    /**
     * Runs r on a worker thread and returns when it is done. On the event thread the events go on
     * being processed meanwhile.
     */
    final void invokeAndBlock(Runnable r) {
        BlockingTask task = new BlockingTask(r, 0);
        BlockingTask.enqueueTask(task);
        BlockingTask events = new BlockingTask(null, 3);
        boolean eventThread = ApplicationController.getInstance().isEventThread();
        while (!task.isFinished()) {
            if (eventThread) {
                events.run();
            } else {
                waitOnMonitor();
            }
        }
    }

    /**
     * Returns once the user answered job. On the event thread the events go on being processed
     * meanwhile, so the user can answer.
     */
    final void waitUntilDone(AsyncJob job) {
        BlockingTask events = new BlockingTask(null, 3);
        boolean eventThread = ApplicationController.getInstance().isEventThread();
        while (!job.isDone()) {
            if (eventThread) {
                events.run();
            } else {
                waitOnMonitor();
            }
        }
    }

    /**
     * Waits up to 40 ms for a notify on monitor.
     */
    private static void waitOnMonitor() {
        synchronized (monitor) {
            try {
                monitor.wait(40);
            } catch (InterruptedException e) {
                // Woken early: the caller checks again.
            }
        }
    }
}
