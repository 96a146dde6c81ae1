package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A component holding other components, placed by its Layout2. A scrollable container lays its
 * children out at their full height and moves them to keep the focused one in view.
 */
public class Container extends Component {

    private final Vector children = new Vector();
    /**
     * Layout constraint of each child added with one, such as "North".
     */
    private final Hashtable constraints = new Hashtable();
    private Layout2 layout;

    /**
     * A container whose children flow in rows.
     */
    public Container() {
        this(new FlowLayout());
    }

    public Container(Layout2 layout) {
        this.layout = layout;
    }

    public final void setLayout(Layout2 layout) {
        this.layout = layout;
        setNeedsLayout(true);
    }

    /**
     * Adds c as the last child; a child of another container moves here.
     */
    public final void addComponent(Component c) {
        add(null, c);
    }

    /**
     * Adds c as the last child with a layout constraint, such as "Center" for BorderLayout.
     */
    public final void add(Object constraint, Component c) {
        Container old = c.getParent();
        if (old != null) {
            old.removeComponent(c);
        }
        children.addElement(c);
        if (constraint != null) {
            constraints.put(c, constraint);
        }
        c.setParent(this);
        setNeedsLayout(true);
        BaseScreen s = getScreen();
        if (s != null) {
            s.initComponents(c);
        }
    }

    /**
     * Removes c from this container.
     */
    final void removeComponent(Component c) {
        children.removeElement(c);
        constraints.remove(c);
        c.setParent(null);
        BaseScreen s = getScreen();
        if (s != null) {
            s.componentRemoved(c);
        }
        setNeedsLayout(true);
    }

    /**
     * Removes every child.
     */
    public final void clear() {
        while (children.size() > 0) {
            removeComponent((Component) children.elementAt(children.size() - 1));
        }
    }

    public final int getComponentCount() {
        return children.size();
    }

    public final Component getComponent(int i) {
        return (Component) children.elementAt(i);
    }

    /**
     * The constraint c was added with, or null.
     */
    final Object getConstraint(Component c) {
        return constraints.get(c);
    }

    /**
     * The size the layout needs for the children.
     */
    public Dimension getPreferredSize() {
        return super.getPreferredSize();
    }

    protected Dimension calcPreferredSize() {
        return layout.preferredSize(this);
    }

    /**
     * Width the layout places the children in.
     */
    public final int getBoundsWidth() {
        return getWidth();
    }

    /**
     * Height the layout places the children in: for a scrollable container the full height the
     * children need.
     */
    public int getBoundsHeight() {
        if (isScrollable()) {
            return Math.max(getHeight(), getPreferredHeight());
        }
        return getHeight();
    }

    /**
     * Room kept on the side for the vertical scroll bar, when one is shown.
     */
    public final int getLeftPadding() {
        if (showsScrollBar()) {
            return Config.getInstance().getScrollStyle().getScrollBarSize();
        }
        return 0;
    }

    /**
     * Room kept at the bottom for a horizontal scroll bar; the content never scrolls sideways,
     * so none is kept.
     */
    public final int getTopPadding() {
        return 0;
    }

    /**
     * True when a scroll bar is painted: the container scrolls and its children are taller than
     * it.
     */
    final boolean showsScrollBar() {
        return isScrollable() && getHeight() > 0 && getPreferredHeight() > getHeight();
    }

    /**
     * Places the children now, and the children of the child containers.
     */
    public final void relayout() {
        if (layout == null) {
            return;
        }
        layout.layoutContainer(this);
        int max = Math.max(0, getBoundsHeight() - getHeight());
        if (getOffsetY() > max) {
            setOffsetY(max);
        }
        int count = children.size();
        for (int i = 0; i < count; i++) {
            Object c = children.elementAt(i);
            if (c instanceof Container) {
                ((Container) c).relayout();
            }
        }
    }

    /**
     * Paints the children in this container's box, moved by the scroll position, then the
     * scroll bar.
     */
    public void paintContent(GraphicsContext g) {
        int[] clip = g.getClip();
        int dx = getX() - getOffsetX();
        int dy = getY() - getOffsetY();
        g.clipRect(getX(), getY(), getWidth(), getHeight());
        int[] inner = g.getClip();
        g.translate(dx, dy);
        int count = children.size();
        for (int i = 0; i < count; i++) {
            Component c;
            try {
                c = (Component) children.elementAt(i);
            } catch (ArrayIndexOutOfBoundsException removed) {
                break;
            }
            if (c.getWidth() > 0 && c.getHeight() > 0) {
                g.clipRect(c.getX(), c.getY(), c.getWidth(), c.getHeight());
                if (g.getClipWidth() > 0 && g.getClipHeight() > 0) {
                    c.paint(g);
                }
                g.setClip(inner[0] - dx, inner[1] - dy, inner[2], inner[3]);
            }
        }
        g.translate(-dx, -dy);
        g.setClip(clip[0], clip[1], clip[2], clip[3]);
        if (showsScrollBar()) {
            float full = getBoundsHeight();
            Config.getInstance().getScrollStyle().paintBorder(g, this, getOffsetY() / full, getHeight() / full);
        }
    }

    Component getComponentAt(int px, int py) {
        if (super.getComponentAt(px, py) == null) {
            return null;
        }
        for (int i = children.size() - 1; i >= 0; i--) {
            Component c = ((Component) children.elementAt(i)).getComponentAt(px, py);
            if (c != null) {
                return c;
            }
        }
        return this;
    }

    /**
     * Adds the enabled focusable components of this container to v, in order.
     */
    final void collectFocusable(Vector v) {
        int count = children.size();
        for (int i = 0; i < count; i++) {
            Component c = (Component) children.elementAt(i);
            if (!c.isEnabled()) {
                continue;
            }
            if (c.isFocusable()) {
                v.addElement(c);
            }
            if (c instanceof Container) {
                ((Container) c).collectFocusable(v);
            }
        }
    }

    /**
     * Scrolls this container and the scrollable ones around it so that c, a component inside
     * it, is in view.
     */
    final void scrollToShow(Component c) {
        scrollToShow(c, 0, c.getHeight());
    }

    /**
     * Scrolls this container so that the part dy to dy + h of c, a component inside it, is in
     * view.
     */
    final void scrollToShow(Component c, int dy, int h) {
        int top = dy;
        Component p = c;
        while (p != null && p != this) {
            top += p.getY();
            Container up = p.getParent();
            if (up != null && up != this) {
                top -= up.getOffsetY();
            }
            p = up;
        }
        if (p != this) {
            return;
        }
        if (getBoundsHeight() > getHeight()) {
            int bottom = top + h;
            int sy = getOffsetY();
            if (bottom > sy + getHeight()) {
                sy = bottom - getHeight();
            }
            if (top < sy) {
                sy = top;
            }
            setOffsetY(Math.max(0, Math.min(sy, getBoundsHeight() - getHeight())));
        }
    }
}
