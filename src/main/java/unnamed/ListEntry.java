/*
 * Contract for list rows: title, subtitle, icon index, and whether the row is selectable.
 */
package unnamed;

public interface ListEntry
{
	String getTitle();
	String getSubtitle();
	int getIconIndex();
	boolean isSelectable();
}
