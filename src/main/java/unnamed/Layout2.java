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
