/*
 * Extends CalendarDay with an int index that callers can set and read, which is 0 until set. Each
 * constructor passes its arguments straight to the matching superclass constructor.
 */
package unnamed;

public final class SelectableItem extends CalendarDay {

    private int index;

    public SelectableItem(final Image2 icon) {
        super(icon);
    }

    public SelectableItem(final String text, final Image2 icon) {
        super(text, icon);
    }

    public SelectableItem() {
        super();
    }

    public SelectableItem(final String text) {
        super(text);
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(final int index1) {
        this.index = index1;
    }
}
