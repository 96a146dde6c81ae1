package unnamed;

/**
 * Paints the rows of a list: for each row it takes the row's text and state and paints itself as
 * a label, in its focused style when the row is selected.
 */
public class ListRenderer extends MarqueeLabel {

    private ListBox list;

    public ListRenderer() {
        super("");
        setName("ListRenderer");
        setPadding(2);
    }

    /**
     * Readies this renderer for row index of list, showing value; returns the component to paint.
     */
    public Component getItemComponent(ListBox list, Object value, int index, boolean selected) {
        this.list = list;
        setText(value == null ? "" : value.toString());
        setSelected(selected);
        return this;
    }

    /**
     * Paints the row as a label.
     */
    public void paintItem(GraphicsContext g) {
        super.paintContent(g);
    }

    public void paintContent(GraphicsContext g) {
        paintItem(g);
    }

    /**
     * The model of the list being painted.
     */
    public final ItemList getListModel() {
        return list == null ? null : list.getSelection();
    }

    /**
     * The renderer the list being painted uses.
     */
    public final ListRenderer getOwner() {
        return list == null ? this : list.getRenderer();
    }

    BoxStyle getCurrentStyle() {
        return isSelected() ? getFocusedStyle() : getStyle();
    }
}
