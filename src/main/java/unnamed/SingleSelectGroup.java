/*
 * Keeps a list of Selectable items with at most one selected through the group, tracked by
 * selectedIndex (-1 for none). addItem skips null and duplicates, registers the group on the item
 * and takes an already-selected item as the selection. selectIndex deselects the previous item
 * before selecting the new one.
 */
package unnamed;

import java.util.Vector;

public final class SingleSelectGroup {
	private Vector items = new Vector();
	private int selectedIndex = -1;

	public SingleSelectGroup() {

	}

	public final void addItem(Selectable item) {
		if (item == null) {
			return;
		}
		if (!items.contains(item)) {
			items.addElement(item);
			// Adding a selected item deselects the group's earlier selection.
			if (item.isSelected()) {
				selectIndex(items.indexOf(item));
			}
			item.setGroup(this);
		}
	}

	/**
	 * Unknown items are added first. Null clears the selection, deselecting the current item if it
	 * is still in range.
	 */
	public final void selectItem(Selectable item) {
		if (item != null) {
			int i = items.indexOf(item);
			if (i < 0) {
				addItem(item);
				i = items.indexOf(item);
			}
			selectIndex(i);
		} else {
			if (selectedIndex != -1) {
				if (selectedIndex < items.size()) {
					Selectable cmp = (Selectable) items.elementAt(selectedIndex);
					cmp.setSelected(false);
				}
				selectedIndex = -1;
			}
		}
	}

	private void selectIndex(int index) {
		// Throws for an index outside the list; reselecting the current index does nothing.
		if (index < 0 || index >= items.size()) {
			throw new IllegalArgumentException("Index out of bounds");
		}
		if (selectedIndex == index) {
			return;
		}
		if (selectedIndex != -1) {
			Selectable cmp = (Selectable) items.elementAt(selectedIndex);
			cmp.setSelected(false);
		}
		Selectable cmp = (Selectable) items.elementAt(index);
		cmp.setSelected(true);
		selectedIndex = index;
	}
}
