package unnamed;

/**
 * The text being typed, as the text field that holds it has it.
 */
final class TextInputModel {

    private final TextField field;

    TextInputModel(TextField field) {
        this.field = field;
    }

    String getText() {
        return field.getText();
    }
}
