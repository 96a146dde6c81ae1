/*
 * Builds the profile editing form for name, phone number and avatar, and wires its button and
 * commands to the given EditProfileScreen as listener. The text fields start with values held
 * elsewhere: the registration form title and the stored phone number. The constructor also picks
 * which avatar image to show. The listener screen reads the public fields when it handles
 * commands.
 */
package unnamed;

import com.fendatra.seemee.main.MainForm;
import com.fendatra.seemee.main.SeeMyLife;

/**
 * Screen for User Name & Phone Number Editing.
 */
public final class AvatarEditScreen extends MainForm {

    /**
     * nameLabel Field describing name label.
     */
    private MarqueeLabel nameLabel;

    /**
     * phoneLabel Field describing phone label.
     */
    private MarqueeLabel phoneLabel;

    /**
     * nameField Field describing name text Field.
     */
    public TextField nameField;

    /**
     * phoneField Field describing phone text Field.
     */
    public TextField phoneField;

    /**
     * avatarButton Field describing Change Avatar Field.
     */
    public SelectableItem avatarButton;

    /**
     * updateCommand Field describing updateCommand.
     */
    public Command2 updateCommand;

    /**
     * backCommand Field describing backCommand.
     */
    public Command2 backCommand;

    /**
     * Field describing form.
     */
    private Container form;

    /**
     * Screen Constructor.
     * @param screen Screen on which Listener is added
     */
    public AvatarEditScreen(final EditProfileScreen screen) {
        // A null screen leaves every field null, so a screen must be passed before anything reads
        // backCommand or the text fields.
        if (screen == null) {
            return;
        }
        // Any exception during setup is caught and ignored. The form keeps whatever was added
        // before the failure.
        try {

            form = new Container(new Layout(2));
            this.setScrollable(true);

            updateCommand = new Command2("Update", 1);
            backCommand = new Command2("Back", 0);

            avatarButton = new SelectableItem("Change Avatar");
            avatarButton.setAlignment(4);
            avatarButton.setFocusable(true);
            avatarButton.setOpaque(true);

            // Normal and focused styles get different background colours so that the focused
            // control stands out; the two text fields below use the same pair.
            avatarButton.getStyle().setBgColor(0xC0C7CA);
            avatarButton.getFocusedStyle().setBgColor(0x828B8E);
            avatarButton.setListener(screen);

            nameLabel = new MarqueeLabel("Name :");
            nameField = new TextField(RegistrationForm.formTitle);
            nameField.setPosition(1);

            nameField.getStyle().setBgColor(0xC0C7CA);
            nameField.getFocusedStyle().setBgColor(0x828B8E);
            phoneLabel = new MarqueeLabel("Phone Number :");
            phoneField = new TextField(SeeMyLife.SeeMeePhoneNumber);
            phoneField.setPosition(3);

            phoneField.getStyle().setBgColor(0xC0C7CA);
            phoneField.getFocusedStyle().setBgColor(0x828B8E);

            // The default avatar is loaded into the owner screen on every construction, even when
            // an existing avatarImage is shown instead.
            screen.newAvatarImage = ResourceLoader.getImage("avatar");
            // Example: while the screen's avatarImage is still null, the default image is shown;
            // once avatarImage is set, that image is used.
            if (screen.avatarImage == null) {
                form.addComponent(new MarqueeLabel(screen.newAvatarImage));
            } else {
                form.addComponent(new MarqueeLabel(screen.avatarImage));
            }
            // The order of adding sets the order on screen: image, avatar button, name label and
            // field, then phone label and field.
            form.addComponent(avatarButton);
            form.addComponent(nameLabel);
            form.addComponent(nameField);
            form.addComponent(phoneLabel);
            form.addComponent(phoneField);

            setContent(form);

            addCommand(backCommand);
            addCommand(updateCommand);
            avatarButton.setListener(screen);

            setCommandListener(screen);
        } catch (final Exception ex) {
        }
    }

}
