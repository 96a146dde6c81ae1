package unnamed;

/**
 * Places children in the regions "North", "South", "East", "West" and "Center" of their
 * container. North and South children stack at the top and bottom at their preferred heights,
 * West and East take their preferred widths between them, and Center children share the rest;
 * a child added without a constraint goes to the centre.
 */
public final class BorderLayout extends Layout2 {

    public BorderLayout() {
    }

    private static String region(Container parent, Component c) {
        Object o = parent.getConstraint(c);
        if ("North".equals(o) || "South".equals(o) || "East".equals(o) || "West".equals(o)) {
            return (String) o;
        }
        return "Center";
    }

    public void layoutContainer(Container parent) {
        BoxStyle ps = parent.getStyle();
        boolean rtl = parent.isRTL();
        int left = ps.getPadding(rtl, 1);
        int top = ps.getPadding(false, 0);
        int right = parent.getBoundsWidth() - ps.getPadding(rtl, 3) - parent.getLeftPadding();
        int bottom = parent.getBoundsHeight() - ps.getPadding(false, 2) - parent.getTopPadding();
        if (rtl) {
            left += parent.getLeftPadding();
            right += parent.getLeftPadding();
        }
        int count = parent.getComponentCount();
        // North from the top down, South from the bottom up.
        for (int i = 0; i < count; i++) {
            Component c = parent.getComponent(i);
            if ("North".equals(region(parent, c))) {
                top += place(c, left, top, right - left, c.getPreferredHeight());
            }
        }
        for (int i = count - 1; i >= 0; i--) {
            Component c = parent.getComponent(i);
            if ("South".equals(region(parent, c))) {
                bottom -= outerHeight(c);
                place(c, left, bottom, right - left, c.getPreferredHeight());
            }
        }
        String west = rtl ? "East" : "West";
        String east = rtl ? "West" : "East";
        for (int i = 0; i < count; i++) {
            Component c = parent.getComponent(i);
            String r = region(parent, c);
            if (west.equals(r)) {
                left += placeAcross(c, left, top, c.getPreferredWidth(), bottom - top);
            } else if (east.equals(r)) {
                right -= outerWidth(c);
                placeAcross(c, right, top, c.getPreferredWidth(), bottom - top);
            }
        }
        int centers = 0;
        int last = -1;
        for (int i = 0; i < count; i++) {
            if ("Center".equals(region(parent, parent.getComponent(i)))) {
                centers++;
                last = i;
            }
        }
        for (int i = 0; i < count; i++) {
            Component c = parent.getComponent(i);
            if ("Center".equals(region(parent, c))) {
                // One centre child fills the centre; several stack, the last taking what is left.
                int h = centers == 1 || i == last ? Math.max(0, bottom - top) : c.getPreferredHeight();
                BoxStyle s = c.getStyle();
                if (i == last) {
                    h -= s.getMargin(false, 0) + s.getMargin(false, 2);
                }
                top += place(c, left, top, right - left, Math.max(0, h));
            }
        }
    }

    /**
     * Places c at x, y in a box of width w with the given height inside its margins; returns the
     * height used, margins included.
     */
    private static int place(Component c, int x, int y, int w, int h) {
        BoxStyle s = c.getStyle();
        c.setX(x + s.getMargin(false, 1));
        c.setY(y + s.getMargin(false, 0));
        c.setWidth(Math.max(0, w - s.getMargin(false, 1) - s.getMargin(false, 3)));
        c.setHeight(h);
        return h + s.getMargin(false, 0) + s.getMargin(false, 2);
    }

    /**
     * Places c at x, y with width w and a box of height h inside its margins; returns the width
     * used, margins included.
     */
    private static int placeAcross(Component c, int x, int y, int w, int h) {
        BoxStyle s = c.getStyle();
        c.setX(x + s.getMargin(false, 1));
        c.setY(y + s.getMargin(false, 0));
        c.setWidth(w);
        c.setHeight(Math.max(0, h - s.getMargin(false, 0) - s.getMargin(false, 2)));
        return w + s.getMargin(false, 1) + s.getMargin(false, 3);
    }

    public Dimension preferredSize(Container parent) {
        int northH = 0;
        int southH = 0;
        int width = 0;
        int middleW = 0;
        int middleH = 0;
        int centerH = 0;
        int centerW = 0;
        int count = parent.getComponentCount();
        for (int i = 0; i < count; i++) {
            Component c = parent.getComponent(i);
            int cw = outerWidth(c);
            int ch = outerHeight(c);
            String r = region(parent, c);
            if ("North".equals(r)) {
                northH += ch;
                width = Math.max(width, cw);
            } else if ("South".equals(r)) {
                southH += ch;
                width = Math.max(width, cw);
            } else if ("Center".equals(r)) {
                centerH += ch;
                centerW = Math.max(centerW, cw);
            } else {
                middleW += cw;
                middleH = Math.max(middleH, ch);
            }
        }
        width = Math.max(width, middleW + centerW);
        BoxStyle ps = parent.getStyle();
        return new Dimension(width + ps.getPadding(false, 1) + ps.getPadding(false, 3),
                northH + southH + Math.max(middleH, centerH) + ps.getPadding(false, 0) + ps.getPadding(false, 2));
    }

    public String toString() {
        return "BorderLayout";
    }
}
