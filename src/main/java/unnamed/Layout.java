/*
 * Sizes and places a container's children in one line. Axis 2 stacks them top to bottom; any other
 * axis puts them side by side, mirrored in right-to-left mode. layoutContainer takes the parent's
 * bounds less its padding as the area and walks the children in index order. preferredSize adds up
 * the children's preferred sizes with their margins along the same axis.
 */
package unnamed;

/**
 * Places children one after the other: in a row for axis 1, in a column for axis 2. In a
 * column each child takes the full width at its preferred height; in a row each takes its
 * preferred width (shrunk alike when the row is too narrow) at the full height.
 */
public final class Layout extends Layout2 {

    private final int axis;

    public Layout(int axis) {
        this.axis = axis;
    }

    public void layoutContainer(Container parent) {
        BoxStyle ps = parent.getStyle();
        boolean rtl = parent.isRTL();
        int left = ps.getPadding(rtl, 1);
        int top = ps.getPadding(false, 0);
        // The area width leaves out the left and right padding and the parent's extra left
        // padding; in right-to-left mode that extra padding also moves the start edge.
        int w = parent.getBoundsWidth() - left - ps.getPadding(rtl, 3) - parent.getLeftPadding();
        int h = parent.getBoundsHeight() - top - ps.getPadding(false, 2) - parent.getTopPadding();
        if (rtl) {
            left += parent.getLeftPadding();
        }
        int count = parent.getComponentCount();
        if (axis == 2) {
            int y = top;
            for (int i = 0; i < count; i++) {
                Component c = parent.getComponent(i);
                BoxStyle s = c.getStyle();
                int ml = s.getMargin(rtl, 1);
                int mr = s.getMargin(rtl, 3);
                y += s.getMargin(false, 0);
                c.setX(left + ml);
                c.setY(y);
                c.setWidth(Math.max(0, w - ml - mr));
                c.setHeight(c.getPreferredHeight());
                y += c.getHeight() + s.getMargin(false, 2);
            }
            return;
        }
        // need is the full row width the children want, margins included; children are shrunk only
        // when it is wider than the area.
        int need = 0;
        for (int i = 0; i < count; i++) {
            Component c = parent.getComponent(i);
            need += c.getPreferredWidth() + c.getStyle().getMargin(false, 1) + c.getStyle().getMargin(false, 3);
        }
        int x = 0;
        for (int i = 0; i < count; i++) {
            Component c = parent.getComponent(i);
            BoxStyle s = c.getStyle();
            int cw = c.getPreferredWidth();
            // Each preferred width is scaled by w/need and truncated: w=100, need=200, preferred
            // 60 gives 30. need>0 stops a division by zero when w is negative and the sum is 0.
            if (need > w && need > 0) {
                cw = cw * w / need;
            }
            x += s.getMargin(false, 1);
            c.setWidth(cw);
            // x counts from the start edge, and right-to-left mirrors it: left=4, w=100, x=10,
            // cw=30 gives 64.
            c.setX(rtl ? left + w - x - cw : left + x);
            c.setY(top + s.getMargin(false, 0));
            c.setHeight(Math.max(0, h - s.getMargin(false, 0) - s.getMargin(false, 2)));
            x += cw + s.getMargin(false, 3);
        }
    }

    public Dimension preferredSize(Container parent) {
        int w = 0;
        int h = 0;
        int count = parent.getComponentCount();
        for (int i = 0; i < count; i++) {
            Component c = parent.getComponent(i);
            int cw = outerWidth(c);
            int ch = outerHeight(c);
            // A column is as wide as its widest child and as tall as all of them together; a row
            // is the other way round.
            if (axis == 2) {
                w = Math.max(w, cw);
                h += ch;
            } else {
                w += cw;
                h = Math.max(h, ch);
            }
        }
        BoxStyle ps = parent.getStyle();
        return new Dimension(w + ps.getPadding(false, 1) + ps.getPadding(false, 3),
                h + ps.getPadding(false, 0) + ps.getPadding(false, 2));
    }

    public boolean equals(Object o) {
        // super.equals has already matched the class, so the cast cannot fail.
        return super.equals(o) && ((Layout) o).axis == axis;
    }

    public int hashCode() {
        return axis;
    }

    public String toString() {
        return "Layout";
    }
}
