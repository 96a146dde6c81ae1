package unnamed;

/**
 * Told when a table scrolls to another cell.
 */
public interface TableListener {

    void onScroll(int row, int column);
}
