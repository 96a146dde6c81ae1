package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * A form: a container filling the display below its title bar, with commands on the soft keys,
 * a listener for them, a focused component and the animations running on it.
 */
public class BaseScreen extends Container {

    private String title;
    private boolean titleVisible = true;
    private final Vector commands = new Vector();
    private Command2 defaultCommand;
    private SelectionListener listener;
    private Component focused;
    private Component pressedComponent;
    private int dragY = -1;
    private final Vector animations = new Vector();
    private final Vector resultQueue = new Vector();
    private boolean menuEnabled = true;
    private DualPanel transitionIn;
    private DualPanel transitionOut;

    /**
     * An empty form whose children are placed in one column.
     */
    public BaseScreen() {
        super(new Layout(2));
        getStyle().setBgColor(0xffffff);
        getStyle().setPadding(2);
        setName("Form");
    }

    /**
     * Sets the listener told of the commands of this screen.
     */
    public final void setCommandListener(SelectionListener l) {
        listener = l;
    }

    /**
     * Adds a command to the soft keys; a command already there is not added again.
     */
    public final void addCommand(Command2 c) {
        if (c != null && !commands.contains(c)) {
            commands.addElement(c);
            App.getInstance().commandsChanged(this);
        }
    }

    public final void removeCommand(Command2 c) {
        if (commands.removeElement(c)) {
            if (c == defaultCommand) {
                defaultCommand = null;
            }
            App.getInstance().commandsChanged(this);
        }
    }

    /**
     * The commands in the order they were added.
     */
    final Vector getCommands() {
        return commands;
    }

    /**
     * The command mapped to the back soft key, or null.
     */
    public final Command2 getDefaultCommand() {
        return defaultCommand;
    }

    /**
     * Makes c the back command, adding it when it is not on the screen yet.
     */
    public final void setBackCommand(Command2 c) {
        defaultCommand = c;
        if (!commands.contains(c)) {
            addCommand(c);
        } else {
            App.getInstance().commandsChanged(this);
        }
    }

    /**
     * Runs a command of this screen: the listener receives it as a CommandEvent whose source is
     * the command.
     */
    void dispatchCommand(Command2 c) {
        if (listener != null) {
            listener.commandAction(new CommandEvent(c));
        }
    }

    public final void setTitle(String title) {
        this.title = title;
        repaint();
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitleVisible(boolean visible) {
        titleVisible = visible;
        setNeedsLayout(true);
    }

    /**
     * Puts c at the top of the screen, in the "North" region.
     */
    public final void setTitleComponent(Component c) {
        add("North", c);
    }

    /**
     * Puts c at the bottom of the screen, in the "South" region.
     */
    public final void setCommandBar(Component c) {
        add("South", c);
    }

    /**
     * Replaces everything on the screen by c.
     */
    public final void setContent(Component c) {
        clear();
        addComponent(c);
    }

    /**
     * Makes c take part in the focus order of the screen.
     */
    public final void addSelectable(Component c) {
        c.setFocusable(true);
    }

    /**
     * Shows the screen when shown is true.
     */
    public final void setShown(boolean shown) {
        if (shown) {
            show();
        }
    }

    /**
     * Makes this the current screen: its commands go on the soft keys, it is laid out and
     * painted.
     */
    public void show() {
        App.getInstance().showScreen(this, false);
    }

    public final int getScreenWidth() {
        return App.getInstance().getScreenWidth();
    }

    /**
     * When false, the screen keeps the whole display and no title bar is painted over it, as for
     * a camera viewfinder.
     */
    public final void setMenuEnabled(boolean enabled) {
        menuEnabled = enabled;
        setNeedsLayout(true);
    }

    public final void setTransitionIn(DualPanel t) {
        transitionIn = t;
    }

    public final void setTransitionOut(DualPanel t) {
        transitionOut = t;
    }

    final DualPanel getTransitionIn() {
        return transitionIn;
    }

    final DualPanel getTransitionOut() {
        return transitionOut;
    }

    /**
     * Handlers waiting for this screen's result.
     */
    public final Vector getResultQueue() {
        return resultQueue;
    }

    /**
     * Height of the title bar; 0 when it is hidden.
     */
    int getTitleHeight() {
        if (!titleVisible || !menuEnabled) {
            return 0;
        }
        return Font.getDefaultFont().getHeight() + 4;
    }

    /**
     * The text of the title bar: the title, else the application name.
     */
    final String getTitleText() {
        if (title != null) {
            return title;
        }
        return Config.getInstance().getString("appName", "");
    }

    /**
     * A screen follows the focus whenever its children are taller than the display.
     */
    public int getBoundsHeight() {
        return Math.max(getHeight(), getPreferredHeight());
    }

    /**
     * Places the screen's content in the box x, y, w, h of the display, lays it out and picks
     * the first focus.
     */
    void layoutScreen(int x, int y, int w, int h) {
        int th = getTitleHeight();
        setX(x);
        setY(y + th);
        setWidth(w);
        setHeight(h - th);
        setNeedsLayout(true);
        relayout();
        initComponents(this);
        if (focused == null || focused.getScreen() != this) {
            focused = null;
            Vector v = new Vector();
            collectFocusable(v);
            Component first = null;
            for (int i = 0; i < v.size(); i++) {
                Component c = (Component) v.elementAt(i);
                if (c.hasFocus()) {
                    if (first == null) {
                        first = c;
                    } else {
                        c.setFocus(false);
                    }
                }
            }
            if (first == null && v.size() > 0) {
                first = (Component) v.elementAt(0);
            }
            if (first != null) {
                first.setFocus(true);
            }
        }
        if (focused != null) {
            followFocus(focused);
        }
    }

    /**
     * Paints the title bar and the screen.
     */
    void paintScreen(GraphicsContext g) {
        int th = getTitleHeight();
        if (th > 0) {
            g.setColor(0x2b3a67);
            g.fillRect(getX(), getY() - th, getWidth(), th);
            g.setColor(0xffffff);
            g.setFont(Font.getDefaultFont());
            String t = getTitleText();
            int tw = Font.getDefaultFont().measureString(t);
            g.drawString(t, getX() + Math.max(2, (getWidth() - tw) / 2), getY() - th + 2);
        }
        paint(g);
    }

    /**
     * Asks for this screen to be painted when it is on the display.
     */
    final void requestPaint() {
        App.getInstance().repaint(this);
    }

    /**
     * Called when c took the focus: the previous focus loses it and c is scrolled into view.
     */
    final void focusMoved(Component c) {
        if (focused == c) {
            return;
        }
        Component old = focused;
        focused = c;
        if (old != null && old.hasFocus()) {
            old.setFocus(false);
        }
        followFocus(c);
        requestPaint();
    }

    /**
     * Scrolls every scrollable container around c, and the screen, to show c.
     */
    private void followFocus(Component c) {
        showArea(c, 0, c.getHeight());
    }

    /**
     * Scrolls every scrollable container around c, and the screen, to show the part dy to
     * dy + h of c.
     */
    final void showArea(Component c, int dy, int h) {
        for (Container p = c.getParent(); p != null; p = p.getParent()) {
            if (p.isScrollable() || p == this) {
                p.scrollToShow(c, dy, h);
            }
        }
        requestPaint();
    }

    /**
     * Moves the focus to the next (dir 1) or previous (dir -1) focusable component. Past the
     * last (or first) one the content scrolls on while there is more of it, then the focus wraps
     * around.
     */
    final void moveFocus(int dir) {
        Vector v = new Vector();
        collectFocusable(v);
        int i = focused == null ? -1 : v.indexOf(focused);
        boolean atEnd = v.size() == 0 || (i >= 0 && (dir > 0 ? i == v.size() - 1 : i == 0));
        if (atEnd && scrollBy(dir * Math.max(8, getHeight() / 3))) {
            return;
        }
        if (v.size() == 0) {
            return;
        }
        if (i < 0) {
            i = dir > 0 ? 0 : v.size() - 1;
        } else {
            i = (i + dir + v.size()) % v.size();
        }
        ((Component) v.elementAt(i)).setFocus(true);
    }

    /**
     * Scrolls the content by dy pixels within its bounds; false when it cannot move that way.
     */
    private boolean scrollBy(int dy) {
        int max = Math.max(0, getBoundsHeight() - getHeight());
        int sy = Math.max(0, Math.min(max, getOffsetY() + dy));
        if (sy == getOffsetY()) {
            return false;
        }
        setOffsetY(sy);
        requestPaint();
        return true;
    }

    /**
     * Runs the animation checks of c and all components inside it, now that they are on this
     * screen.
     */
    final void initComponents(Component c) {
        c.checkAnimation();
        if (c instanceof Container) {
            Container k = (Container) c;
            for (int i = 0; i < k.getComponentCount(); i++) {
                initComponents(k.getComponent(i));
            }
        }
    }

    /**
     * Forgets the focus and animations of c, which left the screen.
     */
    final void componentRemoved(Component c) {
        if (focused != null && (focused == c || isInside(focused, c))) {
            focused.setFocus(false);
            focused = null;
        }
        for (int i = animations.size() - 1; i >= 0; i--) {
            Object a = animations.elementAt(i);
            if (a instanceof Component && (a == c || isInside((Component) a, c))) {
                ((Component) a).setAnimationRegistered(false);
                animations.removeElementAt(i);
            }
        }
    }

    private static boolean isInside(Component c, Component ancestor) {
        for (Container p = c.getParent(); p != null; p = p.getParent()) {
            if (p == ancestor) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds a to the animations moved on at each tick while this screen is shown.
     */
    public final void registerAnimated(Animatable a) {
        if (!animations.contains(a)) {
            animations.addElement(a);
        }
    }

    /**
     * Adds component c to the animations.
     */
    public final void registerAnimatedComponent(Component c) {
        registerAnimated(c);
        c.setAnimationRegistered(true);
    }

    /**
     * Moves every animation on one step; true when something needs painting.
     */
    final boolean tickAnimations() {
        boolean changed = false;
        for (int i = 0; i < animations.size(); i++) {
            Animatable a;
            try {
                a = (Animatable) animations.elementAt(i);
            } catch (ArrayIndexOutOfBoundsException removed) {
                break;
            }
            if (a.advance()) {
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Handles a key: the focused component may use it; otherwise up and left move the focus back,
     * down and right forward, and fire presses the focused component.
     */
    void handleKey(int gameAction, int keyCode) {
        if (focused != null && focused.keyPressed(gameAction, keyCode)) {
            requestPaint();
            return;
        }
        switch (gameAction) {
            case Canvas.UP:
            case Canvas.LEFT:
                moveFocus(-1);
                break;
            case Canvas.DOWN:
            case Canvas.RIGHT:
                moveFocus(1);
                break;
            case Canvas.FIRE:
                if (focused != null) {
                    focused.pressed();
                }
                break;
            default:
                break;
        }
        requestPaint();
    }

    /**
     * The pointer went down at x, y: the focusable component there takes the focus.
     */
    void pointerPressed(int x, int y) {
        pressedComponent = null;
        dragY = y;
        Component c = getComponentAt(x, y);
        while (c != null && !(c.isFocusable() && c.isEnabled())) {
            c = c.getParent();
        }
        if (c != null && c != this) {
            pressedComponent = c;
            c.setFocus(true);
            c.pointerPressedAt(x, y);
        }
        requestPaint();
    }

    /**
     * The pointer came up at x, y: the component it went down on is pressed when the pointer is
     * still on it.
     */
    void pointerReleased(int x, int y) {
        Component c = pressedComponent;
        pressedComponent = null;
        dragY = -1;
        if (c != null && c.getScreen() == this && c.getComponentAt(x, y) != null) {
            c.pressed();
        }
        requestPaint();
    }

    /**
     * The pointer moved while down: the screen's content follows it.
     */
    void pointerDragged(int x, int y) {
        if (dragY >= 0 && scrollBy(dragY - y)) {
            pressedComponent = null;
        }
        dragY = y;
    }
}
