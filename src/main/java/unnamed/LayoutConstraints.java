/*
 * Grid cell placement; -1 means an unset position, and spans default to one cell.
 */
package unnamed;

final class LayoutConstraints 
{
	int row=-1;
	int column=-1;
	int rowSpan=1;
	int columnSpan=1;
	int preferredRow=-1;
	int preferredColumn=-1;
}
