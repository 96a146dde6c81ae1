package unnamed;

/**
 * Where a cell of a DataTable goes: its row and column, how many rows and columns it spans, and
 * the row and column it asks for. -1 marks an unset position.
 */
final class CellConstraint {

    int row = -1;

    int column = -1;

    int rowSpan = 1;

    int columnSpan = 1;

    int preferredRow = -1;

    int preferredColumn = -1;

    void setRow(int row) {
        this.row = row;
    }

    void setColumn(int column) {
        this.column = column;
    }

    void setRowSpan(int rowSpan) {
        this.rowSpan = rowSpan;
    }

    void setColumnSpan(int columnSpan) {
        this.columnSpan = columnSpan;
    }

    void setPreferredRow(int preferredRow) {
        this.preferredRow = preferredRow;
    }

    void setPreferredColumn(int preferredColumn) {
        this.preferredColumn = preferredColumn;
    }
}
