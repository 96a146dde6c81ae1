/*
 * Splits a container's content area into equal cells and places children row by row, with the
 * column count fixed and extra rows added when there are more children than rows times columns.
 * Right-to-left parents fill each row from the far side. With fillLast set, the cells of the row
 * at index rows - 1 widen to share that row's full width. preferredSize scales the largest child,
 * margins included, by the same column and row counts.
 */
package unnamed;

public final class GridLayout extends Layout2 {

    /**
     * Both must be positive or the constructor throws, so the divisions by columns and rows below
     * cannot divide by zero.
     */
    private int rows, columns;
    private boolean fillLast;

    public GridLayout(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        if(rows <= 0 || columns <= 0) {
            throw new IllegalArgumentException("rows and columns must be greater then zero");
        }

    }

    /**
     * Has no body, so its calls from layoutContainer and preferredSize have no effect.
     */
    private void prepare(Container parent, int pw) {
    }

    public void layoutContainer(Container parent) {
        // sides: 0 top, 1 left, 2 bottom, 3 right
        int pw = parent.getBoundsWidth() - parent.getLeftPadding() - parent.getStyle().getPadding(false, 3) - parent.getStyle().getPadding(false, 1);
        int ph = parent.getBoundsHeight() - parent.getTopPadding() - parent.getStyle().getPadding(false, 2) - parent.getStyle().getPadding(false, 0);
        int numChildren = parent.getComponentCount();
        prepare(parent, pw);
        int x = parent.getStyle().getPadding(parent.isRTL(), 1);
        int y = parent.getStyle().getPadding(false, 0);
        boolean rtl = parent.isRTL();
        if (rtl) {
            x += parent.getLeftPadding();
        }
        int row = 0, numColumns = columns;

        // Compute the width and height of each displayable element
        int width = pw / columns, height;
        // For 7 children in a 2 by 3 grid the rows become 7 / 3 + 1 = 3, so each cell is ph / 3
        // high.
        if (numChildren > rows * columns) {
            height = ph / (numChildren / columns + (numChildren % columns == 0 ? 0 : 1));
        } else {
            height = ph / rows;
        }

        for (int i = 0; i < numChildren; i++) {
            Component c = parent.getComponent(i);
            BoxStyle s = c.getStyle();
            // Margins are taken out of the cell, so each child fills its cell less its own
            // margins.
            int diffX = s.getMargin(parent.isRTL(), 1);
            int diffY = s.getMargin(false, 0);
            c.setWidth(width - diffX - s.getMargin(parent.isRTL(), 3));
            c.setHeight(height - diffY - s.getMargin(false, 2));
            
            if(rtl) {
                // Mirrors the column: with 3 columns, child 0 lands in column 2 and child 2 in
                // column 0.
                c.setX(x + (numColumns - 1 - i % numColumns) * width + diffX);
            } else {
                c.setX(x + i % numColumns * width + diffX);
            }
            c.setY(y + row * height + diffY);
            // A new row starts after every columns children, even once numColumns has changed.
            if ((i + 1) % columns == 0) // start a new row
            {
                row++;
                // For 7 children in a 3 by 3 grid, row becomes 2 after the sixth child, so
                // numColumns is 7 % 3 = 1 and the last child gets the full width pw.
                if (fillLast && row == rows - 1) // Starting the last row, so re-compute the width to fill-up the last row
                {
                    numColumns = numChildren % columns;
                    // An exact multiple gives no partial row, so the full column count is kept.
                    if (numColumns == 0) {
                        numColumns = columns;
                    }
                    width = pw / numColumns;
                }
            }
        }
    }

    public Dimension preferredSize(Container parent) {
        int maxWidth = 0, maxHeight = 0;
        int numChildren = parent.getComponentCount();

        for (int i = 0; i < numChildren; i++) {
            Component c = parent.getComponent(i);
            maxWidth = Math.max(maxWidth, c.getPreferredWidth() +  c.getStyle().getMargin(false, 1) + c.getStyle().getMargin(false, 3));
            maxHeight = Math.max(maxHeight, c.getPreferredHeight() +  c.getStyle().getMargin(false, 0) + c.getStyle().getMargin(false, 2));
        }
        prepare(parent, parent.getWidth());
        // Every cell is sized to the widest and tallest child, so the grid's size is those maxima
        // times the cell counts.
        if (columns > 1) {
            maxWidth *= columns;
        }
        if (rows > 1) {
            if (numChildren > rows * columns) 
            {
                // Counts rows the same way layoutContainer does, so the estimate matches the real
                // row count.
                maxHeight *= (numChildren / columns + (numChildren % columns == 0 ? 0 : 1));
            }
            else 
            {
                maxHeight *= rows;
            }
        }
        return new Dimension(maxWidth + parent.getStyle().getPadding(false, 1) + parent.getStyle().getPadding(false, 3), 
                maxHeight + parent.getStyle().getPadding(false, 0) + parent.getStyle().getPadding(false, 2));
    }

    public String toString() {
        return "GridLayout";
    }

    public boolean equals(Object o) {
        if(super.equals(o)) {
            // Only rows and columns are compared; fillLast is not.
            if(((GridLayout)o).rows == rows && ((GridLayout)o).columns == columns) {
                return true;
            }
        }
        
        return false;
    }

    public void setFillLast(boolean b) {
        fillLast = b;
    }
}
