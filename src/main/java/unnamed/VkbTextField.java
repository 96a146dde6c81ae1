/*
 * A TextField that edits for another InputField. It copies that field's constraints and maximum
 * size once, at construction, then pushes text, caret and commits back so the other field mirrors
 * what is typed.
 */
package unnamed;

final class VkbTextField extends TextField {

    private InputField inputField;

    VkbTextField(InputField aInputField) {
        super();
        inputField = aInputField;
        setConstraints(aInputField.getConstraints());
        setMaxSize(aInputField.getMaxSize());
    }

    public final boolean isEditable() {
        return true;
    }

    public final String getInputName() {
        return "VKBTextInput";
    }

    public final void commit() {
        // After the base commit, the text goes to the wrapped field. The caret goes too when that
        // field is a TextField.
        super.commit();
        inputField.setText(getText());
        if (inputField instanceof TextField) {
            ((TextField) inputField).setCaret(getCaret());
        }
    }

    public final void setCaret(int position) {
        super.setCaret(position);
        // Because the caret is forwarded only when it lies inside the wrapped field's text, with
        // "abc" position 2 is forwarded but position 3 is not. A null inputField, as during
        // super(), changes only this field.
        if (inputField != null && inputField.getText().length() > position
                && inputField instanceof TextField) {
            ((TextField) inputField).setCaret(position);
        }
    }

    public final void setText(String text) {
        super.setText(text);
        if (inputField != null) {
            inputField.setText(text);
        }
    }

    public final boolean validate(String text) {
        // Validation goes to the wrapped TextField. Any other InputField accepts all text.
        if (inputField instanceof TextField) {
            return ((TextField) inputField).validate(text);
        }
        return true;
    }
}
