/*
 * Builds the registration screen: a vertical container holding a header image, an avatar button
 * and label and field pairs for name, email, contact number and two password entries, plus Back
 * and Register commands. The AvatarRegistrationScreen passed in supplies the header image and
 * receives both the avatar button events and the command events. A null argument returns before
 * anything is built. Any exception during setup is printed, leaving the form partly assembled.
 */
package unnamed;

import com.fendatra.seemee.main.MainForm;

public final class RegistrationForm extends MainForm {

    private MarqueeLabel nameLabel;
    private MarqueeLabel emailLabel;
    private MarqueeLabel contactLabel;
    private MarqueeLabel passwordLabel;
    private MarqueeLabel retypePasswordLabel;

    public static String formTitle;

    public TextField nameField;
    public TextField emailField;
    public TextField contactField;
    public TextField passwordField;
    public TextField retypePasswordField;

    public Command2 registerCommand;
    public Command2 backCommand;
    public SelectableItem avatarButton;
    private MarqueeLabel headerItem;

    private Container form;

    public RegistrationForm(AvatarRegistrationScreen avatarRegistrationScreen) {
        // With null the fields stay null and no layout, title or commands are set.
        if (avatarRegistrationScreen == null) {
            return;
        }
        try {
            setLayout(new BorderLayout());
            setTitle("Registration");
            form = new Container(new Layout(2));

            // The fallback image is fetched over HTTP on every construction, even when an avatar
            // already exists; loadImage returns null on any failure, so secondaryImage can be
            // null.
            avatarRegistrationScreen.secondaryImage = GraphicsContext.loadImage(ResourceLoader.getResourcePath("avatar"));
            // An existing avatar takes the header; otherwise the downloaded image, possibly null,
            // is used.
            if (avatarRegistrationScreen.avatarImage == null) {
                headerItem = new MarqueeLabel(avatarRegistrationScreen.secondaryImage);
            } else {
                headerItem = new MarqueeLabel(avatarRegistrationScreen.avatarImage);
            }
            nameLabel = new MarqueeLabel("Name :");
            emailLabel = new MarqueeLabel("EmailId :");
            contactLabel = new MarqueeLabel("Contact No :");
            passwordLabel = new MarqueeLabel("Password :");
            retypePasswordLabel = new MarqueeLabel("Re-Type Password :");

            nameField = new TextField();
            // Standard LCDUI TextField constraint constants, so the device's input modes apply:
            // capitalised words, email address, phone number and masked password.
            nameField.setConstraints(javax.microedition.lcdui.TextField.INITIAL_CAPS_WORD);
            nameField.getStyle().setBgColor(0xd5d8d7);

            emailField = new TextField();
            emailField.setConstraints(javax.microedition.lcdui.TextField.EMAILADDR);
            emailField.getStyle().setBgColor(0xd5d8d7);

            contactField = new TextField();
            contactField.setConstraints(javax.microedition.lcdui.TextField.PHONENUMBER);
            contactField.getStyle().setBgColor(0xd5d8d7);

            passwordField = new TextField();
            passwordField.setConstraints(javax.microedition.lcdui.TextField.PASSWORD);
            passwordField.getStyle().setBgColor(0xd5d8d7);

            retypePasswordField = new TextField();
            retypePasswordField.setConstraints(javax.microedition.lcdui.TextField.PASSWORD);
            retypePasswordField.getStyle().setBgColor(0xd5d8d7);

            avatarButton = new SelectableItem("Take Avatar");
            avatarButton.getFocusedStyle().setBgColor(0x234dfe);
            avatarButton.getStyle().setBgColor(0xffcb05);
            avatarButton.setListener(avatarRegistrationScreen);

            registerCommand = new Command2("Register", 0);
            backCommand = new Command2("Back", 1);

            //Adding Items To Container
            form.addComponent(headerItem);
            form.addComponent(avatarButton);
            form.addComponent(nameLabel);
            form.addComponent(nameField);
            form.addComponent(emailLabel);
            form.addComponent(emailField);
            form.addComponent(contactLabel);
            form.addComponent(contactField);
            form.addComponent(passwordLabel);
            form.addComponent(passwordField);
            form.addComponent(retypePasswordLabel);
            form.addComponent(retypePasswordField);
            add("Center", form);

            addCommand(backCommand);
            addCommand(registerCommand);
            // Command events go to the same screen object that handles the avatar button.
            setCommandListener(avatarRegistrationScreen);
            setShown(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
