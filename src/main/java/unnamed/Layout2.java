package unnamed;

/**
 * Places the children of a Container and tells the size they need.
 */
public abstract class Layout2 {

    public Layout2() {
    }

    /**
     * Sets the position and size of every child of parent.
     */
    public abstract void layoutContainer(Container parent);

    /**
     * The size parent needs to show all its children, padding included.
     */
    public abstract Dimension preferredSize(Container parent);

    /**
     * The preferred width of c with its left and right margins.
     */
    static int outerWidth(Component c) {
        BoxStyle s = c.getStyle();
        return c.getPreferredWidth() + s.getMargin(false, 1) + s.getMargin(false, 3);
    }

    /**
     * The preferred height of c with its top and bottom margins.
     */
    static int outerHeight(Component c) {
        BoxStyle s = c.getStyle();
        return c.getPreferredHeight() + s.getMargin(false, 0) + s.getMargin(false, 2);
    }

    /**
     * Two layouts are equal when they are of the same class; subclasses compare their settings
     * too.
     */
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass();
    }

    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
