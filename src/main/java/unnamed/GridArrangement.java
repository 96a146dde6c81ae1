package unnamed;

/**
 * The grid of a calendar month: seven columns, for the day names and six weeks of days.
 */
final class GridArrangement extends Layout2 {

    private final GridLayout grid = new GridLayout(7, 7);

    public void layoutContainer(Container parent) {
        grid.layoutContainer(parent);
    }

    public Dimension preferredSize(Container parent) {
        return grid.preferredSize(parent);
    }
}
