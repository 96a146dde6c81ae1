/*
 * Adapts a table to HTML rendering. Cells that already are components are placed as they are, and
 * no cell takes focus. Layout spans and positions come from the model's constraint for each value.
 * A direction value can switch on row filtering, in which only the model's cells listed in its
 * filter are shown.
 */
package unnamed;

final class HtmlTable extends DataTable {

    private boolean filterActive;

    HtmlTable(final HtmlTableModel model) {
        super(model, false);
        setCollapseBorder(false);
    }

    public final String getUIID() {
        return "HTMLTable";
    }

    /**
     * Component values, such as nested markup, are inserted directly. Other values go through the
     * default cell creation. All cells are made unfocusable.
     */
    protected final Component createCell(final Object value, final int row, final int column, final boolean editable) {
        Component cmp;
        if (value instanceof Component) {
            cmp = (Component) value;
        } else {
            cmp = super.createCell(value, row, column, editable);
        }
        cmp.setFocusable(false);
        return cmp;
    }

    /**
     * If the model has no constraint for the value, the default placement is used. Otherwise each
     * field is copied into a CellConstraint.
     */
    protected final CellConstraint createCellConstraint(final Object value, final int row, final int column) {
        LayoutConstraints c = ((HtmlTableModel) getModel()).getCellConstraint(value);
        if (c == null) {
            return super.createCellConstraint(value, row, column);
        }
        final CellConstraint sc = new CellConstraint();
        sc.setPreferredRow(c.preferredRow);
        sc.setPreferredColumn(c.preferredColumn);
        sc.setRowSpan(c.rowSpan);
        sc.setColumnSpan(c.columnSpan);
        sc.setRow(c.row);
        sc.setColumn(c.column);
        return sc;
    }

    /**
     * While filtering is on, an index is included only if the model has a filter and the cell at
     * that index is in it. A missing filter or an out-of-range index excludes the cell.
     */
    protected final boolean isIncluded(final int index) {
        if (filterActive) {
            HtmlTableModel model = (HtmlTableModel) getModel();
            if (model.filter != null && index >= 0 && index < model.cells.size()) {
                return model.filter.contains(model.cells.elementAt(index));
            }
            return false;
        } else {
            return true;
        }
    }

    public final void setDirection(final int dir) {
        int newDir = dir;
        // value 4 enables filtering and is passed on as 1
        if (dir == 4) {
            filterActive = true;
            newDir = 1;
        } else {
            filterActive = false;
        }
        super.setDirection(newDir);
    }
}
