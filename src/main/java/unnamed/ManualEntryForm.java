/*
 * Builds the add-friend form: name and contact fields under their labels, stacked in a column by
 * Layout(2), with Save and Back commands reported to the given controller.
 */
package unnamed;

import com.fendatra.seemee.main.MainForm;

/**
 * Form for adding a friend by hand: a name and an e-mail address or phone number.
 */
public final class ManualEntryForm extends MainForm {

    private MarqueeLabel nameLabel;

    private MarqueeLabel contactLabel;

    public TextField nameField;

    public TextField contactField;

    public Command2 saveCommand;

    public Command2 backCommand;

    public ManualEntryForm(ManualEntryController controller) {

        // With a null controller nothing is built and every field stays null, so callers must not
        // read them then.
        if (controller != null) {
            try {
                setLayout(new Layout(2));
                setTitle("Add Friend");
                nameLabel = new MarqueeLabel("Name :");
                contactLabel = new MarqueeLabel("Email/Phno :");
                nameField = new TextField(20);
                nameField.setFocus(true);
                nameField.setFocusable(true);
                nameField.getStyle().setBgColor(0xd5d8d7);
                // The contact field gets no input constraint, since it takes either an e-mail
                // address or a phone number.
                contactField = new TextField(25);
                contactField.getStyle().setBgColor(0xd5d8d7);

                saveCommand = new Command2("Save", 0);
                backCommand = new Command2("Back", 1);
                addComponent(nameLabel);
                addComponent(nameField);
                addComponent(contactLabel);
                addComponent(contactField);

                addCommand(backCommand);
                addCommand(saveCommand);

                setCommandListener(controller);
            } catch (Exception e) {
            }
        }
    }

}
