package unnamed;

/**
 * Base of every item of the toolkit: a box with a position relative to its parent Container, a
 * style for the normal state and one for the focused state, and focus, selection and layout state.
 * A component paints itself at getX(), getY() in its parent's coordinates.
 */
public class Component implements Animatable {

    private int x;
    private int y;
    private int width;
    private int height;
    private Container parent;
    private final BoxStyle style = new BoxStyle();
    private final BoxStyle focusedStyle = new BoxStyle();
    private String name;
    private boolean focusable;
    private boolean focus;
    private boolean enabled = true;
    private boolean selected;
    private boolean animationEnabled;
    private boolean animationRegistered;
    private boolean scrollable;
    private boolean needsLayout = true;
    private Dimension preferredSize;
    private int preferredWidth = -1;
    private Dimension cachedSize;
    private boolean calculating;
    private int scrollY;

    public Component() {
        focusedStyle.setBgColor(0x3366cc);
        focusedStyle.setTextColor(0xffffff);
    }

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final void setY(int y) {
        this.y = y;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    /**
     * X on the screen: the sum of the positions of this component and its parents, less their
     * scroll offsets.
     */
    public final int getAbsoluteX() {
        int ax = x;
        for (Container p = parent; p != null; p = p.getParent()) {
            ax += p.getX() - p.getOffsetX();
        }
        return ax;
    }

    /**
     * Y on the screen, counted like getAbsoluteX.
     */
    public final int getAbsoluteY() {
        int ay = y;
        for (Container p = parent; p != null; p = p.getParent()) {
            ay += p.getY() - p.getOffsetY();
        }
        return ay;
    }

    /**
     * Horizontal scroll position of the content; the content never scrolls sideways, so 0.
     */
    public final int getOffsetX() {
        return 0;
    }

    /**
     * Vertical scroll position of the content.
     */
    public final int getOffsetY() {
        return scrollY;
    }

    final void setOffsetY(int scrollY) {
        this.scrollY = scrollY;
    }

    /**
     * Size of the content: the box, or the preferred size where that is larger.
     */
    public final Dimension getSize() {
        return new Dimension(Math.max(width, getPreferredWidth()), Math.max(height, getPreferredHeight()));
    }

    public final int getPreferredWidth() {
        return getPreferredSize().getWidth();
    }

    public final int getPreferredHeight() {
        return getPreferredSize().getHeight();
    }

    /**
     * The size set with setPreferredSize, else the calculated one (kept until setNeedsLayout).
     * A width set with setPreferredWidth replaces the calculated width.
     */
    protected Dimension getPreferredSize() {
        if (preferredSize != null) {
            return preferredSize;
        }
        if ((cachedSize == null || needsLayout) && !calculating) {
            // A layout may lay its container out while sizing it; the call inside sees the old
            // size instead of sizing again.
            calculating = true;
            try {
                Dimension d = calcPreferredSize();
                if (preferredWidth >= 0) {
                    d = new Dimension(preferredWidth, d.getHeight());
                }
                cachedSize = d;
                needsLayout = false;
            } finally {
                calculating = false;
            }
        }
        return cachedSize == null ? new Dimension() : cachedSize;
    }

    public final void setPreferredSize(Dimension d) {
        preferredSize = d;
    }

    public final void setPreferredWidth(int w) {
        preferredWidth = w;
        needsLayout = true;
    }

    /**
     * Calculates the preferred size: here the padding of the normal style.
     */
    protected Dimension calcPreferredSize() {
        return new Dimension(style.getPadding(false, 1) + style.getPadding(false, 3),
                style.getPadding(false, 0) + style.getPadding(false, 2));
    }

    /**
     * Marks the calculated size as stale, for this component and the containers holding it.
     */
    public final void setNeedsLayout(boolean b) {
        needsLayout = b;
        if (b && parent != null) {
            parent.setNeedsLayout(true);
        }
    }

    /**
     * Lays the screen holding this component out again and repaints it.
     */
    public void refresh() {
        BaseScreen s = getScreen();
        if (s != null) {
            s.setNeedsLayout(true);
            s.relayout();
            s.repaint();
        }
    }

    /**
     * Asks for the screen to be painted again.
     */
    public final void repaint() {
        BaseScreen s = getScreen();
        if (s != null) {
            s.requestPaint();
        }
    }

    /**
     * The style of the normal (unfocused) state.
     */
    public final BoxStyle getStyle() {
        return style;
    }

    /**
     * The style of the focused state.
     */
    public final BoxStyle getFocusedStyle() {
        return focusedStyle;
    }

    /**
     * The style painted now: the focused one while the component has the focus.
     */
    BoxStyle getCurrentStyle() {
        return focus ? focusedStyle : style;
    }

    /**
     * The text colour painted now: the current style's, else the parent's.
     */
    final int getTextColor() {
        BoxStyle s = getCurrentStyle();
        if (s.isForegroundSet() || parent == null) {
            return s.getForeground();
        }
        return parent.getTextColor();
    }

    /**
     * Colour of the border line of the current style.
     */
    public final int getBorderColor() {
        return getCurrentStyle().getBorderColor();
    }

    /**
     * Sets the padding of both styles.
     */
    public void setPadding(int p) {
        style.setPadding(p);
        focusedStyle.setPadding(p);
        setNeedsLayout(true);
    }

    /**
     * Paints the normal style's background colour solid (true) or leaves the background
     * unpainted (false).
     */
    public final void setOpaque(boolean opaque) {
        style.setAlpha(opaque ? 255 : 0);
    }

    /**
     * True when the text runs right to left: as the parent does, and for a screen as the
     * "rtlBool" setting of Config says.
     */
    public final boolean isRTL() {
        if (parent != null) {
            return parent.isRTL();
        }
        return Config.getInstance().getBoolean("rtlBool", false);
    }

    /**
     * Sets the name of the component's look.
     */
    public final void setName(String name) {
        this.name = name;
        // The scroll bar look: a light track 4 pixels wide (its margins) and a dark thumb on it.
        if ("Scroll".equals(name) || "HorizontalScroll".equals(name)) {
            style.setBgColor(0xdddddd);
            style.setPadding(0);
            style.setSpacing(2);
        } else if ("ScrollThumb".equals(name) || "HorizontalScrollThumb".equals(name)) {
            style.setBgColor(0x666666);
            style.setPadding(0);
        }
    }

    /**
     * Describes the component: its name and box.
     */
    protected String describe() {
        return "name = " + name + ", x = " + x + ", y = " + y + ", width = " + width + ", height = " + height;
    }

    public String toString() {
        return getClass().getName() + "[" + describe() + "]";
    }

    /**
     * Paints the background and border of the current style, then the content through paintContent.
     */
    public void paint(GraphicsContext g) {
        getCurrentStyle().paintBox(g, x, y, width, height);
        paintContent(g);
    }

    /**
     * Paints the content of the component; a plain component has only its box.
     */
    public void paintContent(GraphicsContext g) {
        if (focus) {
            g.setColor(getTextColor());
            g.drawRect(x, y, width - 1, height - 1);
        }
    }

    public final void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public final boolean isFocusable() {
        return focusable;
    }

    /**
     * Gives this component the focus of its screen, or takes it away. A component not yet on a
     * screen keeps the request until the screen is shown.
     */
    public void setFocus(boolean b) {
        if (focus != b) {
            focus = b;
            onFocusChanged();
        }
        if (b) {
            BaseScreen s = getScreen();
            if (s != null) {
                s.focusMoved(this);
            }
        }
    }

    public final boolean hasFocus() {
        return focus;
    }

    /**
     * Called after the focus came or went: the component is painted in its other style.
     */
    void onFocusChanged() {
        repaint();
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * The on/off state of a toggle: a selected tab, a checked box, a highlighted list entry.
     */
    public final void setSelected(boolean selected) {
        this.selected = selected;
        repaint();
    }

    public final boolean isSelected() {
        return selected;
    }

    /**
     * Handles a key while focused; true when used. Game actions are those of lcdui Canvas.
     */
    boolean keyPressed(int gameAction, int keyCode) {
        return false;
    }

    /**
     * Called when the component is pressed: fire on the focused item or a pointer tap.
     */
    void pressed() {
        setFocus(true);
    }

    /**
     * Called when the pointer is put down at the screen point x, y inside this component.
     */
    void pointerPressedAt(int px, int py) {
    }

    /**
     * The deepest component at screen point px, py, or null when outside.
     */
    Component getComponentAt(int px, int py) {
        int ax = getAbsoluteX();
        int ay = getAbsoluteY();
        if (px >= ax && py >= ay && px < ax + width && py < ay + height) {
            return this;
        }
        return null;
    }

    public final Container getParent() {
        return parent;
    }

    final void setParent(Container parent) {
        this.parent = parent;
    }

    /**
     * The screen this component is on, or null.
     */
    public BaseScreen getScreen() {
        Component c = this;
        while (c.parent != null) {
            c = c.parent;
        }
        if (c instanceof BaseScreen) {
            return (BaseScreen) c;
        }
        return null;
    }

    /**
     * Lets the screen move the content of a scrollable container to keep the focus in view.
     */
    public final void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
        setNeedsLayout(true);
    }

    public final boolean isScrollable() {
        return scrollable;
    }

    /**
     * Lets the component run its animations once it is on a shown screen.
     */
    public final void setScrollEnabled(boolean enabled) {
        animationEnabled = enabled;
        if (enabled) {
            checkAnimation();
        }
    }

    /**
     * Registers this component with its screen when its animations are enabled.
     */
    void checkAnimation() {
        if (animationEnabled && !animationRegistered) {
            BaseScreen s = getScreen();
            if (s != null) {
                s.registerAnimatedComponent(this);
            }
        }
    }

    public final boolean isAnimationRegistered() {
        return animationRegistered;
    }

    final void setAnimationRegistered(boolean b) {
        animationRegistered = b;
    }

    /**
     * Moves the component's animations on; true when it needs painting. A plain component has
     * nothing that moves.
     */
    public boolean tickScroll() {
        return false;
    }

    public boolean advance() {
        return tickScroll();
    }

    public void drawFrame(GraphicsContext g) {
        paint(g);
    }
}
