package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The cells of an HTML table for an HtmlTable: the cell values in page order, the ones a filter
 * lets through, and the position and span each cell asks for.
 */
abstract class HtmlTableModel implements TableModel {

    /** The cell values in page order. */
    Vector cells = new Vector();

    /** The cell values shown while the table filters; null shows none. */
    Vector filter;

    /** Cell value to the LayoutConstraints it asks for. */
    Hashtable constraints = new Hashtable();

    /**
     * Returns the position and span the cell asks for, or null when it asks for none.
     */
    LayoutConstraints getCellConstraint(Object value) {
        return (LayoutConstraints) constraints.get(value);
    }
}
