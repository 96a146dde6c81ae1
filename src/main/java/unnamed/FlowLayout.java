/*
 * Positions a container's children left to right in rows, wrapping to a new row when the next
 * child would pass the usable width, and also estimates the size such a flow needs.
 * layoutContainer sets each child's size and position in turn and, as each row closes, hands that
 * row's index range to alignCells for horizontal and vertical alignment, then to spreadGaps to
 * share out leftover width. The fields alignment, verticalAlign, justified and trailing are set by
 * the constructors and setters and only read during layout. preferredSize runs its own wrapping
 * pass and does not use the positions layoutContainer sets.
 */
package unnamed;

/**
* Lays out components in a flow.
* Sides are passed as 0 top, 1 left, 2 bottom and 3 right.
*/
public final class FlowLayout extends Layout2 {
    /**
     * When true, spreadGaps shares each row's leftover width among that row's children; otherwise
     * spreadGaps does nothing.
     */
    private boolean justified;
    /**
     * Chooses what alignCells measures vertical alignment against: the row's own height h when
     * true, the parent's full height when false.
     */
    private boolean trailing;

    /**
     * The default alignment of 1 falls into the default branch of alignCells, so rows stay at the
     * start edge; the default verticalAlign of 0 puts each child at its row's top plus its top
     * margin.
     */
    private int alignment = 1, verticalAlign = 0;
   
    /**
    * Uses the default alignment.
    */
    public FlowLayout() {
    }

    /**
    * @param align the horizontal alignment of the rows
    */
    public FlowLayout(int align) {
        // Stored without a range check; only the values 3 and 4 change where alignCells places a
        // row.
        alignment = align;
    }

    /**
    * @inheritDoc
    */
    public void layoutContainer(Container parent) {
        // For example, with a bounds width of 200 and every padding 5, x starts at 5 and
        // availableWidth is 200 - 5 - 5 - 5 = 185.
        int x = parent.getStyle().getPadding(parent.isRTL(), 1);
        int availableWidth = parent.getBoundsWidth() - parent.getLeftPadding() - 
        parent.getStyle().getPadding(parent.isRTL(), 3) - x;

        // if rtl we need to take the padding position into consideration
        boolean rtl = parent.isRTL();
        if (rtl) {                     
            int lp = parent.getLeftPadding();
            x += lp;
        }
        // Kept so that every wrapped row restarts from the same start edge.
        int initialX = x;
        int y = parent.getStyle().getPadding(false, 0);
        // h is the tallest child of the current row including its vertical margins, and startGap
        // is the index of the row's first child; both are reset at each wrap.
        int h = 0;
        int startGap = 0;
        int cmpCount = parent.getComponentCount();
        for (int iter=0;iter < cmpCount;iter++) {
            Component current = parent.getComponent(iter);
            BoxStyle curStyle = current.getStyle();
            // Clips the child so that it plus its horizontal margins fits the row: with
            // availableWidth 100, margins 2 and 2 and a preferred width of 150, the width becomes
            // 96.
            int curAreaWidth = Math.min(availableWidth - (curStyle.getMargin(false, 1) + curStyle.getMargin(false, 3)), current.getPreferredWidth());
            current.setWidth(curAreaWidth);
            current.setHeight(current.getPreferredHeight());

            // start over
            if(x != parent.getStyle().getPadding(rtl, 1) && x + current.getPreferredWidth() > availableWidth) {
                // Closes the previous row, which holds children startGap through iter - 1, with
                // availableWidth - x as its free space.
                alignCells(parent, parent.getStyle().getPadding(rtl, 1), y, 
                        availableWidth - x, h, startGap, iter);
                spreadGaps(parent, availableWidth, startGap, iter);
                x = initialX + current.getStyle().getMargin(false, 1);
                y += h;
                if(rtl) {
                    // Mirrors the position from the far edge: with availableWidth 100, initialX 0,
                    // x 2 and a preferred width of 30, rtlX is 100 + 0 - 2 - 30 = 68. The result
                    // is never allowed below the child's left margin.
                    int rtlX = availableWidth + initialX - (x - initialX) - current.getPreferredWidth();
                    if (rtlX < curStyle.getMargin(false, 1)) {
                        rtlX = curStyle.getMargin(false, 1);
                    }
                    current.setX(rtlX);
                } else {
                    current.setX(x);
                }
                current.setY(y + current.getStyle().getMargin(false, 0));
                // The wrapping child is the only member of the new row so far, so h restarts from
                // its height alone.
                h = current.getPreferredHeight() +
                        current.getStyle().getMargin(false, 0) +
                        current.getStyle().getMargin(false, 2);
                x = x + (current.getPreferredWidth() + current.getStyle().getMargin(false, 3));
                // Marks the wrapping child as the first index of the new row.
                startGap = iter;
            } else {
                x += curStyle.getMargin(false, 1);
                if(rtl) {
                    int rtlX = availableWidth + initialX - (x - initialX) - current.getPreferredWidth();
                    if (rtlX < curStyle.getMargin(false, 1)) {
                        rtlX = curStyle.getMargin(false, 1);
                    }
                    current.setX(rtlX);
                } else {
                    current.setX(x);
                }
                current.setY(y +
                        current.getStyle().getMargin(current.isRTL(), 0));
                x = x + (current.getPreferredWidth() + current.getStyle().getMargin(false, 3));
                // Grows the row height to the tallest child placed in it so far.
                h = Math.max(h, current.getPreferredHeight() +
                        current.getStyle().getMargin(false, 0) +
                        current.getStyle().getMargin(false, 2));
            }
        }
        // The last row never reaches the wrap branch, so it is aligned here. With no children the
        // index range is empty and both calls change nothing.
        alignCells(parent, parent.getStyle().getPadding(parent.isRTL(), 1), y, 
                availableWidth - x, h, startGap, cmpCount);
        spreadGaps(parent, availableWidth, startGap, cmpCount);
    }

    /**
     * Free space is availableWidth minus the widths of the row's children, with margins not
     * subtracted. It is split evenly and the remainder goes to the last child: 10 free pixels over
     * 3 children gives gap 3 and finalGap 3 + 1 = 4.
     */
    private void spreadGaps(Container parent, int availableWidth, int startGap, int iter) {
        if(justified) {
            int currentWidth = availableWidth;
            for(int i = startGap ; i < iter ; i++) {
                currentWidth -= parent.getComponent(i).getWidth();
            }
            // Skips rows that already have no free space, and empty ranges.
            if(currentWidth > 0 && iter - startGap > 0) {
                int gap = currentWidth / (iter - startGap);
                int finalGap = gap + currentWidth % (iter - startGap);
                // With gap 3 in left-to-right order, the first child widens by 3 and stays put,
                // the second widens by 3 and moves right by 3, and the last moves right by 6 and
                // widens by 4. In right-to-left order the offset grows before it is used, so each
                // child also moves left by its own gap.
                if(gap > 0) {
                    int off = 0;
                    int x = 0;
                    boolean rtl = parent.isRTL();
                    for (int i = startGap ; i < iter - 1 ; i++) {
                        Component current = parent.getComponent(i);
                        current.setWidth(current.getWidth() + gap);
                        if(rtl) {
                            off += gap;
                            x = current.getX() - off;
                        } else {
                            x = current.getX() + off;
                            off += gap;
                        }
                        current.setX(x);
                    }
                    
                    Component last = parent.getComponent(iter - 1);
                    if(rtl){
                        last.setX(last.getX() - (off + finalGap));
                    } else {
                        last.setX(last.getX() + off);
                    }
                    last.setWidth(last.getWidth() + finalGap);
                    return;
                }
                
                // Reached when there are fewer free pixels than children, for example 2 over 3
                // children: gap is 0, so only the last child widens, by 2, and nothing moves.
                Component last = parent.getComponent(iter - 1);
                last.setWidth(last.getWidth() + finalGap);
            }
        }
        
    }

    /**
     * Aligns cells at the end of every row.
     *
     * @param parent the parent container
     * @param x the preferred X
     * @param y the preferred Y
     * @param availableWidth horizontal free space available for alignment
     * @param h the height available for alignment
     * @param startGap start index in the row
     * @param iter current index in the iteration
     */
    private void alignCells(Container parent, int x, int y, int availableWidth, int h, int startGap, int iter) {
        // 3 moves the row by all of the free space, 4 by half of it
        switch(alignment) {
            case 3:
                // Adds the free space the same way whether or not the parent is right to left.
                x += availableWidth; 
                break;
            case 4:
                if (parent.isRTL()) {
                    x -= availableWidth / 2;
                } else {
                    x += availableWidth / 2;
                }
                break;
            default:
                break;
        }

        BoxStyle s = parent.getStyle();
        // hw is the parent's left and right border widths together.
        int hw = s.getBorderSize(1) + s.getBorderSize(3);
        for (int i = startGap; i < iter; i++) {
            Component c = parent.getComponent(i);
            BoxStyle cs = c.getStyle();
            int dRow = cs.getMargin(false, 1) + cs.getMargin(false, 3);
            
            // A child that, with its margins, spans the parent's width less its borders keeps its
            // x; only narrower children are shifted.
            if (c.getWidth() + dRow < parent.getWidth() - hw) {
               c.setX(c.getX() + x);
            }
            int marginTopC = c.getStyle().getMargin(false, 0);
            // Case 2 puts the child at the bottom and case 4 centres it; with h 40 and a child
            // height of 20 under trailing, that gives y + 20 and y + 10. The top margin is always
            // a lower bound on the offset.
            switch(verticalAlign) {
                case 2:
                    if (trailing) {
                        c.setY(y + Math.max(marginTopC, (h - c.getHeight())));
                    } else {
                        c.setY(y + Math.max(marginTopC, (parent.getHeight() - c.getHeight())));
                    }
                    break;
                case 4:
                    if (trailing) {
                        c.setY(y + Math.max(marginTopC, (h - c.getHeight()) / 2));
                    } else {
                        c.setY(y + Math.max(marginTopC, (parent.getHeight() - c.getHeight()) / 2));
                    }
                    break;
                default:
                    c.setY(y + marginTopC);
                    break;
            }
        }
    }

    /**
    * @inheritDoc
    */
    public Dimension preferredSize(Container parent) {
        int parentWidth = parent.getWidth();
        // parentWidth keeps the value it had before relayout, so when the parent is 0 wide the
        // test below cannot wrap and the whole flow is measured as one row.
        if(parentWidth == 0) {
            parent.relayout();
        }
        int maxWidth = 0;
        // maxHeight sums the finished rows; rowHeight is the tallest component of the current row.
        int maxHeight = 0;
        int rowHeight = 0;
        int rowWidth = 0;
        int cmpCount = parent.getComponentCount();
        BoxStyle ps = parent.getStyle();
        int hw = ps.getBorderSize(1) + ps.getBorderSize(3);
        for (int i = 0; i < cmpCount; i++) {
            Component c = parent.getComponent(i);
            int cHeight = c.getPreferredHeight() +
                    c.getStyle().getMargin(false, 0) +
                    c.getStyle().getMargin(false, 2);
            // Width of the component with both horizontal margins. rowWidth sums these along the
            // current row.
            int cWidth = c.getPreferredWidth() +
                    c.getStyle().getMargin(false, 3) + 
                    c.getStyle().getMargin(false, 1);
            rowWidth += cWidth;

            // Wraps when the running width reaches the parent width, except at the first child.
            // For a parent 100 wide with children 60 and 50 wide, the second child makes rowWidth
            // 110, so maxWidth becomes 110 and the new row starts at 50.
            if (parentWidth > hw && rowWidth >= parentWidth && i > 0) {
                // Each wrap adds the finished row's height.
                maxHeight += rowHeight;
                rowHeight = 0;

                maxWidth = Math.max(rowWidth, maxWidth);
                rowWidth = cWidth;
            }
            // After a wrap this starts the new row's height from the wrapping child.
            rowHeight = Math.max(rowHeight, cHeight);
        }

        // The final row is never closed inside the loop, so its width and height are counted here.
        maxWidth = Math.max(rowWidth, maxWidth);
        maxHeight += rowHeight;

        // The content size plus the parent's padding on all four sides.
        return new Dimension(
                maxWidth + parent.getStyle().getPadding(false, 1) + 
                    parent.getStyle().getPadding(false, 3),
                maxHeight + parent.getStyle().getPadding(false, 0) + 
                    parent.getStyle().getPadding(false, 2));
    }

    /**
    * @inheritDoc
    */
    public String toString() {
        return "FlowLayout";
    }

    /**
     * Turns on justification of the gaps at the end of each row; the argument is not used.
     */
    public void setJustified(boolean justified) {
        this.justified = true;
    }

    /**
     * Aligns the cells of a row to the bottom; the argument is not used.
     */
    public void setVerticalAlign(int valign) {
        // The stored value 2 is the one alignCells treats as bottom alignment; the trailing flag
        // decides whether bottom means the row or the whole parent.
        this.verticalAlign = 2;
    }
    
    /**
     * Aligns the cells against the height of their own row rather than the container's;
     * the argument is not used.
     */
    public void setTrailing(boolean trailing) {
        this.trailing = true;
    }
    

    /**
    * @inheritDoc
    */
    public boolean equals(Object obj) {
        if(!super.equals(obj)) {
            return false;
        }
        // Two layouts that differ only in trailing compare equal.
        return ((FlowLayout)obj).alignment == alignment && ((FlowLayout)obj).verticalAlign == verticalAlign &&
                ((FlowLayout)obj).justified == justified;
    }
}
