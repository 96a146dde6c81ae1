package unnamed;

/**
 * A list renderer that can put the row number before each row.
 */
public class ListItemRenderer extends ListRenderer {

    private final boolean showNumbers;

    public ListItemRenderer(boolean showNumbers) {
        this.showNumbers = showNumbers;
    }

    public Component getItemComponent(ListBox list, Object value, int index, boolean selected) {
        if (showNumbers) {
            value = (index + 1) + ". " + (value == null ? "" : value.toString());
        }
        return super.getItemComponent(list, value, index, selected);
    }
}
