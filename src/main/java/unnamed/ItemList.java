package unnamed;

import java.util.Vector;

/**
 * The items of a list and the index of the selected one, which is where the list's cursor is.
 */
public class ItemList {

    private final Vector items;
    private int index;

    public ItemList() {
        items = new Vector();
    }

    /**
     * A list of the given items, copied.
     */
    public ItemList(Vector v) {
        items = new Vector();
        for (int i = 0; i < v.size(); i++) {
            items.addElement(v.elementAt(i));
        }
    }

    /**
     * The item at i, or null outside the list.
     */
    public Object getItem(int i) {
        if (i < 0 || i >= items.size()) {
            return null;
        }
        return items.elementAt(i);
    }

    public int getCount() {
        return items.size();
    }

    final void addItem(Object o) {
        items.addElement(o);
    }

    /**
     * The selected index; -1 for an empty list or no selection.
     */
    public int getCursor() {
        if (items.size() == 0) {
            return -1;
        }
        return Math.min(index, items.size() - 1);
    }

    /**
     * Selects index i; -1 selects nothing.
     */
    public final void setIndex(int i) {
        index = Math.max(-1, i);
    }

    /**
     * Selects i, or clears the selection when i is already selected.
     */
    public void toggleItem(int i) {
        setIndex(getCursor() == i ? -1 : i);
    }

    /**
     * The colour the selected row is highlighted with (the "listSelectionColorInt" setting).
     */
    public final int getColor() {
        return Config.getInstance().getInt("listSelectionColorInt", 0x3366cc);
    }

    /**
     * Index of the first item that is an image, or -1.
     */
    public final int getImageIndex() {
        for (int i = 0; i < items.size(); i++) {
            if (items.elementAt(i) instanceof Image2) {
                return i;
            }
        }
        return -1;
    }
}
