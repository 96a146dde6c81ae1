package unnamed;

/**
 * A table: the values of a TableModel, one cell each, in a grid of the model's columns, with the
 * column names as the first row when asked for. The cells are built again when the direction
 * changes.
 */
class DataTable extends Container {

    private final TableModel model;

    private final boolean includeHeader;

    private boolean collapseBorder;

    /** 1 lays the cells out row by row, any other value column by column. */
    private int direction = 1;

    DataTable(TableModel model, boolean includeHeader) {
        this.model = model;
        this.includeHeader = includeHeader;
        build();
    }

    TableModel getModel() {
        return model;
    }

    /**
     * Lets neighbouring cells share their border (true): the cells get no padding.
     */
    void setCollapseBorder(boolean collapse) {
        collapseBorder = collapse;
        for (int i = 0; i < getComponentCount(); i++) {
            getComponent(i).setPadding(collapse ? 0 : 1);
        }
    }

    /**
     * Sets the order of the cells: 1 row by row, any other value column by column.
     */
    void setDirection(int direction) {
        this.direction = direction;
        build();
    }

    /**
     * Builds the component of one cell: a text field for an editable model, else a label.
     */
    protected Component createCell(Object value, int row, int column, boolean editable) {
        String text = value == null ? "" : value.toString();
        Component cell = editable ? (Component) new TextField(text) : new MarqueeLabel(text);
        cell.setPadding(collapseBorder ? 0 : 1);
        return cell;
    }

    /**
     * Returns where the cell goes: its own row and column.
     */
    protected CellConstraint createCellConstraint(Object value, int row, int column) {
        CellConstraint constraint = new CellConstraint();
        constraint.setRow(row);
        constraint.setColumn(column);
        return constraint;
    }

    /**
     * Returns whether the cell of the given index (row * columns + column) is shown.
     */
    protected boolean isIncluded(int index) {
        return true;
    }

    private void build() {
        clear();
        int rows = model.getRowCount();
        int columns = Math.max(1, model.getColumnCount());
        int headerRows = includeHeader ? 1 : 0;
        boolean byRow = direction == 1;
        int gridRows = Math.max(1, rows + headerRows);
        setLayout(byRow ? new GridLayout(gridRows, columns) : new GridLayout(columns, gridRows));
        int outer = byRow ? rows + headerRows : columns;
        int inner = byRow ? columns : rows + headerRows;
        for (int i = 0; i < outer; i++) {
            for (int j = 0; j < inner; j++) {
                int row = (byRow ? i : j) - headerRows;
                int column = byRow ? j : i;
                if (row < 0) {
                    addComponent(new MarqueeLabel(model.getColumnName(column)));
                } else if (isIncluded(row * columns + column)) {
                    Object value = model.getValueAt(row, column);
                    add(createCellConstraint(value, row, column),
                            createCell(value, row, column, model.isEditable()));
                }
            }
        }
        setNeedsLayout(true);
    }
}
