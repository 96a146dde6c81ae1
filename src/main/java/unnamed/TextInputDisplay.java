package unnamed;

/**
 * Shows the text being typed in a field of its own.
 */
final class TextInputDisplay {

    private final InputField field;

    TextInputDisplay(InputField field) {
        this.field = field;
    }

    /**
     * Takes a key (its code) together with the text typed so far, and shows the text.
     */
    void sendKey(int keyCode, String text) {
        field.setText(text);
        field.repaint();
    }
}
