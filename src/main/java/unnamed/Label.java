package unnamed;

/**
 * A check box: pressing it turns its selected (checked) state over and tells the listener.
 */
public class Label extends CalendarDay {

    public Label(String text) {
        super(text);
        setName("CheckBox");
    }

    public Label(String text, Image2 icon) {
        super(text, icon);
        setName("CheckBox");
    }

    public final void setBold(boolean bold) {
        setFontStyle(javax.microedition.lcdui.Font.STYLE_BOLD, bold);
    }

    public final void setUnderlined(boolean underlined) {
        setFontStyle(javax.microedition.lcdui.Font.STYLE_UNDERLINED, underlined);
    }

    /**
     * Turns one lcdui font style bit on or off in both styles.
     */
    private void setFontStyle(int bit, boolean on) {
        int st = getStyle().getFont().getStyle();
        st = on ? (st | bit) : (st & ~bit);
        Font f = new Font(st);
        getStyle().setFont(f);
        getFocusedStyle().setFont(f);
        setNeedsLayout(true);
    }

    void pressed() {
        setSelected(!isSelected());
        super.pressed();
    }

    public void paintContent(GraphicsContext g) {
        Config.getInstance().getScrollStyle().paintCheckBox(g, this);
    }

    protected Dimension calcPreferredSize() {
        return Config.getInstance().getScrollStyle().getCheckBoxPreferredSize(this);
    }
}
