package unnamed;

/**
 * A text area: text broken into lines. An editable one is edited in the input box when pressed.
 * Constraints are those of javax.microedition.lcdui.TextField.
 */
public class InputField extends Component {

    /**
     * Where a text field's line sits in its box: 0 top, 2 bottom, else centred.
     */
    private static int defaultVAlign = 4;

    private String text;
    private boolean editable = true;
    private int constraints;
    private int maxSize = 1000;
    /**
     * Alignment of the text: 1 left, 3 right, 4 centred.
     */
    private int position = 1;
    /**
     * The width the preferred size was worked out for; lines break again at another width.
     */
    private int sizedWidth = -1;

    public InputField() {
        this("");
    }

    public InputField(String text) {
        this.text = text == null ? "" : text;
        setName("TextArea");
        setFocusable(true);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        setNeedsLayout(true);
        refresh();
    }

    /**
     * The text as painted: one star per character for a password.
     */
    final String getDisplayText() {
        if ((constraints & javax.microedition.lcdui.TextField.PASSWORD) != 0) {
            StringBuffer b = new StringBuffer();
            for (int i = 0; i < text.length(); i++) {
                b.append('*');
            }
            return b.toString();
        }
        return text;
    }

    /**
     * A field that is not editable shows its text only and takes no focus.
     */
    public final void setEditable(boolean editable) {
        this.editable = editable;
        setFocusable(editable);
    }

    public boolean isEditable() {
        return editable;
    }

    public final int getConstraints() {
        return constraints;
    }

    public final void setConstraints(int constraints) {
        this.constraints = constraints;
        repaint();
    }

    public final int getMaxSize() {
        return maxSize;
    }

    public final void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Sets the alignment of the text: 1 left, 3 right, 4 centred.
     */
    public final void setPosition(int position) {
        this.position = position;
        repaint();
    }

    final int getPosition() {
        return position;
    }

    public static int getDefaultVAlign() {
        return defaultVAlign;
    }

    public static void setDefaultVAlign(int v) {
        defaultVAlign = v;
    }

    /**
     * Takes the focus and opens the input box on the text when editable.
     */
    void pressed() {
        super.pressed();
        if (editable) {
            ((GameUi) App.getInstance().getRenderer()).editText(this);
        }
    }

    public void paintContent(GraphicsContext g) {
        Config.getInstance().getScrollStyle().paintTextArea(g, this);
    }

    /**
     * The size for the lines the text breaks into at the current width.
     */
    protected Dimension getPreferredSize() {
        if (sizedWidth != getWidth()) {
            sizedWidth = getWidth();
            setNeedsLayout(true);
        }
        return super.getPreferredSize();
    }

    protected Dimension calcPreferredSize() {
        return Config.getInstance().getScrollStyle().getTextAreaPreferredSize(this, true);
    }
}
