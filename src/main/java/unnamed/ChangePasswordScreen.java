/*
 * Builds a change-password form of three labelled password fields in one container, which sits in
 * the centre of the screen. Back and Change commands are added, and their presses go to the
 * ChangePasswordScreen2 passed in. The fields are public so that listener can read what was typed.
 */
package unnamed;

import com.fendatra.seemee.main.MainForm;

/**
 * Change password form: the old password, the new one and the new one again.
 */
public final class ChangePasswordScreen extends MainForm {

    private MarqueeLabel oldPasswordLabel;
    private MarqueeLabel newPasswordLabel;
    private MarqueeLabel retypePasswordLabel;

    public TextField oldPasswordField;
    public TextField newPasswordField;
    public TextField retypePasswordField;

    public Command2 changeButton;
    public Command2 backButton;

    private Container form;

    /**
     * A null screen leaves an empty form.
     */
    public ChangePasswordScreen(ChangePasswordScreen2 screen) {
        // Returning here sets no layout, title or commands, so the form stays empty.
        if (screen == null) {
            return;
        }
        try {
            setLayout(new BorderLayout());
            setTitle("Change Password");
            form = new Container(new Layout(2));

            oldPasswordLabel = new MarqueeLabel("Old Password :");
            newPasswordLabel = new MarqueeLabel("New Password :");
            retypePasswordLabel = new MarqueeLabel("Confirm Password :");

            oldPasswordField = new TextField();
            // The lcdui password constraint masks the typed text; each of the three fields gets
            // the same setup.
            oldPasswordField.setConstraints(javax.microedition.lcdui.TextField.PASSWORD);
            oldPasswordField.getStyle().setBgColor(0xd5d8d7);

            newPasswordField = new TextField();
            newPasswordField.setConstraints(javax.microedition.lcdui.TextField.PASSWORD);
            newPasswordField.getStyle().setBgColor(0xd5d8d7);

            retypePasswordField = new TextField();
            retypePasswordField.setConstraints(javax.microedition.lcdui.TextField.PASSWORD);
            retypePasswordField.getStyle().setBgColor(0xd5d8d7);

            changeButton = new Command2("Change", 0);
            backButton = new Command2("Back", 1);

            // Each label goes in just before its own field.
            form.addComponent(oldPasswordLabel);
            form.addComponent(oldPasswordField);
            form.addComponent(newPasswordLabel);
            form.addComponent(newPasswordField);
            form.addComponent(retypePasswordLabel);
            form.addComponent(retypePasswordField);
            add("Center", form);

            // Back goes in before Change, and ids 1 and 0 let the listener tell them apart.
            addCommand(backButton);
            addCommand(changeButton);
            // The listener is set last; any exception above is swallowed and leaves the form
            // partly built.
            setCommandListener(screen);
        } catch (Exception e) {
        }
    }
}
