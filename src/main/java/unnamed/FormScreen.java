package unnamed;

/**
 * An item of an HTML form that paints its content in paintSpinner. A component set as its custom
 * renderer paints it instead, in its box; changes marked with setChanged are shown by refresh.
 */
class FormScreen extends Component {

    /** The component that paints this item instead of paintSpinner, or null; set by the page. */
    Component customRenderer;

    /** True when the item changed since it was last shown. */
    private boolean changed;

    /**
     * Returns the component that paints this item instead of paintSpinner, or null.
     */
    Object getCustomRenderer() {
        return customRenderer;
    }

    /**
     * Returns the style the item is painted with.
     */
    BoxStyle getTheme() {
        return getStyle();
    }

    /**
     * Marks the item as changed (true) or shown (false).
     */
    void setChanged(boolean changed) {
        this.changed = changed;
    }

    /**
     * Lays out and paints the screen again when the item changed.
     */
    public void refresh() {
        if (changed) {
            changed = false;
            super.refresh();
        }
    }

    public void paintContent(GraphicsContext g) {
        paintSpinner(g);
    }

    /**
     * Paints the content: here the custom renderer, placed in the item's box.
     */
    void paintSpinner(GraphicsContext g) {
        if (customRenderer != null) {
            customRenderer.setX(getX());
            customRenderer.setY(getY());
            customRenderer.setWidth(getWidth());
            customRenderer.setHeight(getHeight());
            customRenderer.paint(g);
        }
    }

    /**
     * The custom renderer's preferred size, or none without one.
     */
    protected Dimension getPreferredSize() {
        if (customRenderer != null) {
            return customRenderer.getPreferredSize();
        }
        return new Dimension();
    }
}
