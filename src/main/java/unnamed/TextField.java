package unnamed;

/**
 * A one line text field in a white framed box, edited in the input box when pressed. Text
 * typed there is checked against the constraints before it is taken.
 */
public class TextField extends InputField {

    private int columns = 10;
    private int caret;
    private Component actionItem;

    public TextField() {
        this("");
    }

    public TextField(String text) {
        super(text);
        setName("TextField");
        getStyle().setBgColor(0xffffff);
        getStyle().setBackground(BackgroundFactory.createPlain());
        getFocusedStyle().setBackground(BackgroundFactory.createPlain());
        setPadding(2);
        caret = getText().length();
    }

    /**
     * A field wide enough for columns characters.
     */
    public TextField(int columns) {
        this("");
        this.columns = columns;
    }

    final int getColumns() {
        return columns;
    }

    /**
     * Ends an edit: the caret goes to the end of the text and the action item, if set, takes the
     * focus.
     */
    public void commit() {
        caret = getText().length();
        if (actionItem != null) {
            actionItem.setFocus(true);
        }
        repaint();
    }

    public final int getCaret() {
        return caret;
    }

    public void setCaret(int position) {
        caret = Math.max(0, Math.min(position, getText().length()));
        repaint();
    }

    /**
     * Sets the component that takes the focus once an edit was committed.
     */
    public final void setActionItem(Component c) {
        actionItem = c;
    }

    /**
     * True when text fits the maximum size and the constraints: digits for NUMERIC, digits with
     * one point for DECIMAL, dial characters for PHONENUMBER.
     */
    public boolean validate(String text) {
        if (text == null || text.length() > getMaxSize()) {
            return false;
        }
        int kind = getConstraints() & javax.microedition.lcdui.TextField.CONSTRAINT_MASK;
        boolean point = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            boolean digit = c >= '0' && c <= '9';
            if (kind == javax.microedition.lcdui.TextField.NUMERIC) {
                if (!digit && !(c == '-' && i == 0)) {
                    return false;
                }
            } else if (kind == javax.microedition.lcdui.TextField.DECIMAL) {
                if (c == '.' && !point) {
                    point = true;
                } else if (!digit && !(c == '-' && i == 0)) {
                    return false;
                }
            } else if (kind == javax.microedition.lcdui.TextField.PHONENUMBER) {
                if (!digit && "+*#pw -()".indexOf(c) < 0) {
                    return false;
                }
            }
        }
        return true;
    }

    public void paintContent(GraphicsContext g) {
        ScrollStyle look = Config.getInstance().getScrollStyle();
        look.paintTextField(g, this);
        look.paintTextFieldCursor(g, this);
    }

    protected Dimension calcPreferredSize() {
        return Config.getInstance().getScrollStyle().getTextFieldPreferredSize(this);
    }
}
