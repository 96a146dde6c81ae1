/*
 * Describes tabular data as counts, column names, values read and written by two int coordinates,
 * and listeners; a single flag reports whether it can be edited.
 */
package unnamed;

public interface TableModel {
    public int getRowCount();

    public int getColumnCount();

    public String getColumnName(int c);

    /**
     * One flag covers the whole table, not individual cells.
     */
    public boolean isEditable();

    public Object getValueAt(int c, int i);

    public void setValueAt(int c, int i, Object obj);

    public void addTableListener(TableListener tl);

    public void removeTableListener(TableListener tl);
}
