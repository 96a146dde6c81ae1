/*
 * Wraps an optional ItemList: item, count and cursor queries go to it when one was given, else to
 * the inherited list, while values toggled in multi-select mode are kept in the local items
 * Vector.
 */
package unnamed;

import java.util.Vector;

final class SelectionList extends ItemList {
	Vector items;

	int selectionMode;
	boolean multiSelect;
	
	private ItemList delegate;

	public SelectionList(ListComponent virtualItem, ItemList listModel, boolean multiSelect) {
		this.items = new Vector();
		this.multiSelect = multiSelect;
		delegate = listModel;
	}

	public final Object getItem(int i) {
		if (delegate != null) {
			return delegate.getItem(i);
		} else {
			return super.getItem(i);
		}
	}

	/**
	 * Returns the number of items in a list.
	 */
	public final int getCount() {
		if (delegate != null) {
			return delegate.getCount();
		} else {
			return super.getCount();
		}
	}

	/**
	 * Returns the current cursor position.
	 */
	public final int getCursor() {
		if (delegate != null) {
			return delegate.getCursor();
		} else {
			return super.getCursor();
		}
	}

	public final void toggleItem(int itemIdx) {
		// In selection mode 0, a String item toggles the value under the cursor through
		// toggleValue instead of using the list's own toggle.
		if (getItem(itemIdx) instanceof String
				&& selectionMode == 0) {
			toggleValue(getItem(getCursor()));
			return;
		}
		if (delegate != null) {
			delegate.toggleItem(itemIdx);
		} else {
			super.toggleItem(itemIdx);
		}
	}

	final void toggleValue(Object value) {
		// Single-select lists record nothing. In multi-select, a value already present is removed
		// (first equal match) and an absent one is added, so toggling twice restores the set.
		if (multiSelect) {
			if (items.contains(value)) {
				items.removeElement(value);
				return;
			}
			items.addElement(value);
		}
	}
}
