package unnamed;

/**
 * <p>Holds two components.</p>
 */
public abstract class DualPanel implements Animatable {



    /**
     * The first Component.
     */
    private Component first;

    /**
     * The second Component.
     */
    private Component second;

    /**
     * Sets both components and relays out those that are Containers.
     *
     * @param c1 the first component, may be null
     * @param c2 the second component, may be null
     */
    public final void setChildren(Component c1, Component c2){
        // Null children are stored as given; only Container children are laid out again.
        first = c1; second = c2;
        if(c1 != null && c1 instanceof Container)
            ((Container)c1).relayout();
        if(c2 != null && c2 instanceof Container)
            ((Container)c2).relayout();
    }

    /**
     * Checks if a DualPanel is valid.
     * @return true if a DualPanel contains valid data
     */
    public abstract boolean isValid();

    /**
     * Hook for subclasses; does nothing by default.
     */
    public void onActivate() { }

    public abstract void handleEvent(GraphicsContext g);

    /**
     * Returns the second Component.
     * @return second the second component
     */
    public final Component getSecond() {
        return second;
    }

    /**
     * Returns the first Component.
     * @return first the first component
     */
    public final Component getFirst() {
        return first;
    }

    /**
     * Clears all children from the DualPanel.
     */
    public void clearChildren() {
        // Drops both references without laying anything out again.
        first = second = null;
    }

    /**
     * Sets selectable; does nothing by default.
     * @param selectable true to set selectable
     * @return DualPanel
     */
    public DualPanel setSelectable(boolean selectable) {
        // Ignores the flag and returns this so calls can be chained.
        return this;
    }
}
