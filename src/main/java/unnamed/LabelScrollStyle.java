package unnamed;

import java.util.Vector;

/**
 * The plain look of the toolkit: labels and buttons as icon and text, check boxes and radio
 * buttons with their mark, lists as rows, combo boxes as the chosen row with an arrow, and text
 * fields and areas as their text.
 */
public class LabelScrollStyle extends ScrollStyle {

    public LabelScrollStyle() {
    }

    /**
     * Starts the ticker of a label that took the focus when its text does not fit.
     */
    public void labelFocusChanged(MarqueeLabel l) {
        if (l.isOverflowing() && !l.isScrolling()) {
            l.startScroll(getTickerSpeed(), true);
        }
    }

    /**
     * Whether label text can be selected (the "labelSelectableBool" setting).
     */
    public boolean isLabelSelectable() {
        return Config.getInstance().getBoolean("labelSelectableBool", true);
    }

    public void paintLabel(GraphicsContext g, MarqueeLabel l) {
        paintLabelAt(g, l, 0);
    }

    /**
     * Draws the icon and text of l inside its padding, the text moved right by shift pixels
     * (room for a check box mark).
     */
    private void paintLabelAt(GraphicsContext g, MarqueeLabel l, int shift) {
        BoxStyle s = l.getCurrentStyle();
        boolean rtl = l.isRTL();
        int x = l.getX() + s.getInset(rtl, 1) + shift;
        int y = l.getY() + s.getInset(false, 0);
        int w = l.getWidth() - s.getInset(rtl, 1) - s.getInset(rtl, 3) - shift;
        int h = l.getHeight() - s.getInset(false, 0) - s.getInset(false, 2);
        Font f = s.getFont();
        String text = l.getText();
        Image2 icon = l.getIconOrNull();
        int tw = text == null || text.length() == 0 ? 0 : f.measureString(text);
        int th = tw == 0 ? 0 : f.getHeight();
        int iw = icon == null ? 0 : icon.getWidth();
        int ih = icon == null ? 0 : icon.getHeight();
        int gap = icon != null && tw > 0 ? l.getGap() : 0;
        int pos = l.getTextPosition();
        boolean across = pos == 1 || pos == 3;
        int cw = across ? iw + gap + tw : Math.max(iw, tw);
        int ch = across ? Math.max(ih, th) : ih + gap + th;
        int cx;
        switch (l.getAlignment()) {
            case 4:
                cx = x + (w - cw) / 2;
                break;
            case 0:
                cx = x + w - cw;
                break;
            default:
                cx = x;
                break;
        }
        if (cw > w) {
            cx = x;
        }
        int cy = y + (h - ch) / 2;
        int ix;
        int iy;
        int txtX;
        int txtY;
        if (across) {
            iy = cy + (ch - ih) / 2;
            txtY = cy + (ch - th) / 2;
            if (pos == 1) {
                txtX = cx;
                ix = cx + tw + gap;
            } else {
                ix = cx;
                txtX = cx + iw + gap;
            }
        } else {
            ix = cx + (cw - iw) / 2;
            txtX = cx + (cw - tw) / 2;
            if (pos == 0) {
                txtY = cy;
                iy = cy + th + gap;
            } else {
                iy = cy;
                txtY = cy + ih + gap;
            }
        }
        if (icon != null) {
            g.drawImage(icon, ix, iy);
        }
        if (tw > 0) {
            int[] clip = g.getClip();
            g.clipRect(x, y, w, h);
            g.setFont(f);
            g.setColor(l.isEnabled() ? l.getTextColor() : getDisabledColor());
            if (l.isScrolling()) {
                int textRoom = x + w - txtX;
                if (l.getScrollOffset() < -tw) {
                    l.setScrollOffset(textRoom);
                } else if (l.getScrollOffset() > textRoom) {
                    l.setScrollOffset(-tw);
                }
                txtX += l.getScrollOffset();
            }
            g.drawString(text, txtX, txtY);
            g.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    public Dimension getLabelPreferredSize(MarqueeLabel l) {
        return labelSize(l, 0);
    }

    /**
     * Icon and text side by side or stacked as the text position says, plus the insets and
     * extra room for a mark.
     */
    private static Dimension labelSize(MarqueeLabel l, int extra) {
        BoxStyle s = l.getStyle();
        Font f = s.getFont();
        String text = l.getText();
        Image2 icon = l.getIconOrNull();
        int tw = text == null || text.length() == 0 ? 0 : f.measureString(text);
        int th = tw == 0 && icon != null ? 0 : f.getHeight();
        int iw = icon == null ? 0 : icon.getWidth();
        int ih = icon == null ? 0 : icon.getHeight();
        int gap = icon != null && tw > 0 ? l.getGap() : 0;
        int pos = l.getTextPosition();
        int w;
        int h;
        if (pos == 1 || pos == 3) {
            w = iw + gap + tw;
            h = Math.max(ih, th);
        } else {
            w = Math.max(iw, tw);
            h = ih + gap + th;
        }
        if (extra > 0) {
            w += extra;
            h = Math.max(h, extra);
        }
        return new Dimension(w + s.getInset(false, 1) + s.getInset(false, 3),
                h + s.getInset(false, 0) + s.getInset(false, 2));
    }

    public void paintButton(GraphicsContext g, CalendarDay item) {
        paintLabelAt(g, item, 0);
    }

    public Dimension getButtonPreferredSize(CalendarDay item) {
        return labelSize(item, 0);
    }

    /**
     * Size of the check box or radio mark.
     */
    private static int markSize(CalendarDay item) {
        return item.getStyle().getFont().getHeight() - 2;
    }

    /**
     * A check box: the square mark, ticked when selected, before the label.
     */
    public void paintCheckBox(GraphicsContext g, CalendarDay item) {
        int m = markSize(item);
        BoxStyle s = item.getCurrentStyle();
        int x = item.getX() + s.getInset(item.isRTL(), 1);
        int y = item.getY() + (item.getHeight() - m) / 2;
        g.setColor(0xffffff);
        g.fillRect(x, y, m, m);
        // Dark on the white box: a focused item's text colour may be white.
        g.setColor(0x000000);
        g.drawRect(x, y, m - 1, m - 1);
        if (item.isSelected()) {
            g.drawLine(x + 2, y + m / 2, x + m / 2 - 1, y + m - 3);
            g.drawLine(x + m / 2 - 1, y + m - 3, x + m - 3, y + 2);
            g.drawLine(x + 2, y + m / 2 - 1, x + m / 2 - 1, y + m - 4);
            g.drawLine(x + m / 2 - 1, y + m - 4, x + m - 3, y + 1);
        }
        paintLabelAt(g, item, m + 3);
    }

    public Dimension getCheckBoxPreferredSize(CalendarDay item) {
        return labelSize(item, markSize(item) + 3);
    }

    /**
     * A radio button: the round mark, filled when selected, before the label.
     */
    public void paintRadioButton(GraphicsContext g, CalendarDay item) {
        int m = markSize(item);
        BoxStyle s = item.getCurrentStyle();
        int x = item.getX() + s.getInset(item.isRTL(), 1);
        int y = item.getY() + (item.getHeight() - m) / 2;
        g.setColor(item.getTextColor());
        g.drawOval(x, y, m - 1, m - 1, 0, 360);
        if (item.isSelected()) {
            g.fillOval(x + 3, y + 3, m - 6, m - 6, 0, 360);
        }
        paintLabelAt(g, item, m + 3);
    }

    public Dimension getRadioButtonPreferredSize(CalendarDay item) {
        return labelSize(item, markSize(item) + 3);
    }

    /**
     * A list paints each row through its renderer, the selected row in the renderer's focused
     * style; a combo box (Choice) paints its selected row and an arrow.
     */
    public void paintList(GraphicsContext g, ListBox list) {
        ItemList model = list.getSelection();
        ListRenderer r = list.getRenderer();
        BoxStyle s = list.getCurrentStyle();
        int x = list.getX() + s.getInset(false, 1);
        int y = list.getY() + s.getInset(false, 0);
        int w = list.getWidth() - s.getInset(false, 1) - s.getInset(false, 3);
        int count = model.getCount();
        int selected = model.getCursor();
        if (list instanceof Choice) {
            int arrow = s.getFont().getHeight() / 2 + 2;
            if (selected >= 0 && selected < count) {
                Component c = r.getItemComponent(list, model.getItem(selected), selected, false);
                c.setX(x);
                c.setY(y);
                c.setWidth(w - arrow - 2);
                c.setHeight(list.getHeight() - s.getInset(false, 0) - s.getInset(false, 2));
                c.paint(g);
            }
            int ax = x + w - arrow;
            int ay = list.getY() + list.getHeight() / 2 - arrow / 4;
            g.setColor(list.getTextColor());
            g.fillTriangle(ax, ay, ax + arrow, ay, ax + arrow / 2, ay + arrow / 2);
            return;
        }
        int rowH = list.getRowHeight();
        boolean showSelection = list.hasFocus() || !ListBox.isIgnoreListFocus();
        for (int i = 0; i < count; i++) {
            Component c = r.getItemComponent(list, model.getItem(i), i, showSelection && i == selected);
            c.setX(x);
            c.setY(y + i * rowH);
            c.setWidth(w);
            c.setHeight(rowH);
            c.paint(g);
        }
    }

    /**
     * A list is as wide as its widest row and as high as all rows.
     */
    public Dimension getListPreferredSize(ListBox list) {
        ItemList model = list.getSelection();
        ListRenderer r = list.getRenderer();
        int w = 0;
        for (int i = 0; i < model.getCount(); i++) {
            Component c = r.getItemComponent(list, model.getItem(i), i, false);
            w = Math.max(w, c.getPreferredWidth());
        }
        BoxStyle s = list.getStyle();
        return new Dimension(w + s.getInset(false, 1) + s.getInset(false, 3),
                Math.max(1, model.getCount()) * list.getRowHeight() + s.getInset(false, 0) + s.getInset(false, 2));
    }

    /**
     * A combo box is as wide as its widest row plus the arrow, and one row high.
     */
    public Dimension getComboBoxPreferredSize(ListBox list) {
        Dimension d = getListPreferredSize(list);
        BoxStyle s = list.getStyle();
        return new Dimension(d.getWidth() + s.getFont().getHeight() / 2 + 4,
                list.getRowHeight() + s.getInset(false, 0) + s.getInset(false, 2));
    }

    /**
     * Breaks text into lines no wider than width, at spaces where it can and at line feeds.
     */
    static Vector wrap(String text, Font f, int width) {
        Vector lines = new Vector();
        int start = 0;
        int len = text.length();
        while (start < len) {
            int nl = text.indexOf('\n', start);
            int end = nl < 0 ? len : nl;
            String para = text.substring(start, end);
            while (para.length() > 0) {
                int cut = para.length();
                while (cut > 1 && f.measureString(para.substring(0, cut)) > width) {
                    int sp = para.lastIndexOf(' ', cut - 1);
                    cut = sp > 0 ? sp : cut - 1;
                }
                lines.addElement(para.substring(0, cut));
                para = para.substring(cut);
                if (para.startsWith(" ")) {
                    para = para.substring(1);
                }
            }
            if (nl >= 0 && para.length() == 0 && end == start) {
                lines.addElement("");
            }
            start = end + 1;
        }
        if (lines.size() == 0) {
            lines.addElement("");
        }
        return lines;
    }

    /**
     * A text area: its text broken into lines inside the padding.
     */
    public void paintTextArea(GraphicsContext g, InputField field) {
        BoxStyle s = field.getCurrentStyle();
        Font f = s.getFont();
        int x = field.getX() + s.getInset(false, 1);
        int y = field.getY() + s.getInset(false, 0);
        int w = field.getWidth() - s.getInset(false, 1) - s.getInset(false, 3);
        Vector lines = wrap(field.getDisplayText(), f, Math.max(10, w));
        g.setFont(f);
        g.setColor(field.getTextColor());
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            g.drawString(line, alignX(field, f, line, x, w), y + i * f.getHeight());
        }
    }

    /**
     * X of a line of text in a field of width w at x, as the field's position says: 1 left, 3
     * right, 4 centred.
     */
    private static int alignX(InputField field, Font f, String line, int x, int w) {
        int lw = f.measureString(line);
        switch (field.getPosition()) {
            case 3:
                return x + Math.max(0, w - lw);
            case 4:
                return x + Math.max(0, (w - lw) / 2);
            default:
                return x;
        }
    }

    /**
     * A text field: one line of text, stars for a password, kept in the box and placed as the
     * field's vertical alignment says.
     */
    public void paintTextField(GraphicsContext g, InputField field) {
        BoxStyle s = field.getCurrentStyle();
        Font f = s.getFont();
        int x = field.getX() + s.getInset(false, 1);
        int w = field.getWidth() - s.getInset(false, 1) - s.getInset(false, 3);
        int y = textFieldY(field, f);
        String text = field.getDisplayText();
        int[] clip = g.getClip();
        g.clipRect(x, field.getY(), w, field.getHeight());
        g.setFont(f);
        g.setColor(field.getTextColor());
        int tx = alignX(field, f, text, x, w);
        int over = f.measureString(text) - w;
        if (over > 0 && field.hasFocus()) {
            tx = x - over;
        }
        g.drawString(text, tx, y);
        g.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    /**
     * Y of the text line: top, centre or bottom of the box as InputField's vertical alignment
     * says (0 top, 2 bottom, else centred).
     */
    private static int textFieldY(InputField field, Font f) {
        BoxStyle s = field.getCurrentStyle();
        int top = field.getY() + s.getInset(false, 0);
        int h = field.getHeight() - s.getInset(false, 0) - s.getInset(false, 2);
        switch (InputField.getDefaultVAlign()) {
            case 0:
                return top;
            case 2:
                return top + h - f.getHeight();
            default:
                return top + (h - f.getHeight()) / 2;
        }
    }

    /**
     * The caret of a focused text field, after the character at its caret position.
     */
    public void paintTextFieldCursor(GraphicsContext g, InputField field) {
        if (!field.hasFocus() || !field.isEditable()) {
            return;
        }
        BoxStyle s = field.getCurrentStyle();
        Font f = s.getFont();
        String text = field.getDisplayText();
        int caret = text.length();
        if (field instanceof TextField) {
            caret = Math.max(0, Math.min(caret, ((TextField) field).getCaret()));
        }
        int x = field.getX() + s.getInset(false, 1);
        int w = field.getWidth() - s.getInset(false, 1) - s.getInset(false, 3);
        int over = f.measureString(text) - w;
        int cx = alignX(field, f, text, x, w) + f.measureString(text.substring(0, caret));
        if (over > 0) {
            cx = x - over + f.measureString(text.substring(0, caret));
        }
        int y = textFieldY(field, f);
        int color = getTextFieldCursorColor();
        g.setColor(color == 0 ? field.getTextColor() : color);
        g.drawLine(cx, y, cx, y + f.getHeight() - 1);
    }

    /**
     * A text area as wide as the display less a margin, or as its longest line, and as high as
     * its lines; without pref, one line high.
     */
    public Dimension getTextAreaPreferredSize(InputField field, boolean pref) {
        BoxStyle s = field.getStyle();
        Font f = s.getFont();
        int room = field.getWidth() > 0 ? field.getWidth() : App.getInstance().getScreenWidth() - 16;
        int inner = Math.max(10, room - s.getInset(false, 1) - s.getInset(false, 3));
        Vector lines = wrap(field.getDisplayText(), f, inner);
        int w = 0;
        for (int i = 0; i < lines.size(); i++) {
            w = Math.max(w, f.measureString((String) lines.elementAt(i)));
        }
        int rows = pref ? lines.size() : 1;
        return new Dimension(w + s.getInset(false, 1) + s.getInset(false, 3),
                rows * f.getHeight() + s.getInset(false, 0) + s.getInset(false, 2));
    }

    /**
     * A text field as wide as its columns of the widest letter, and one line high.
     */
    public Dimension getTextFieldPreferredSize(InputField field) {
        BoxStyle s = field.getStyle();
        Font f = s.getFont();
        int cols = field instanceof TextField ? ((TextField) field).getColumns() : 10;
        int w = Math.min(cols * f.measureString("W"), App.getInstance().getScreenWidth() - 16);
        return new Dimension(w + s.getInset(false, 1) + s.getInset(false, 3),
                f.getHeight() + 2 + s.getInset(false, 0) + s.getInset(false, 2));
    }
}
