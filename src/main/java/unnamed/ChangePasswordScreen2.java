/*
 * Drives the change-password form: it validates the three password fields, sends the change to the
 * server and reacts to the answer. The checks run in a fixed order, and only the first one that
 * fails shows its message. On success the new password is saved as a preference, the screen
 * history is cleared and the app goes to the startup screen.
 */
package unnamed;

import com.fendatra.seemee.main.ScreenHistory;
import com.fendatra.seemee.main.ScreenManager;
import com.fendatra.seemee.main.SeeMyLife;

/**
 * Change password screen , this is the screen which allows user to reset his
 * current password with the new password entered by him.
 *
 */
public class ChangePasswordScreen2 extends ScreenManager {

    /**
     * form Screen for change password.
     */
    private ChangePasswordScreen screenForm
            = new ChangePasswordScreen(this);

    /**
     * Constructor which sets updateScreen screen sets current screen to form.
     */
    public ChangePasswordScreen2() {
        screen = screenForm;
    }

    public final void commandAction(final CommandEvent ce) {

        if (ce.getSource() instanceof Command2) {
            final Command2 cmd = ce.getCommand();

            if (cmd == screenForm.changeButton) {
                boolean valid = false;
                // The all-empty case is checked first, so a blank form gets one combined message
                // instead of "Please enter old password".
                if ((screenForm.oldPasswordField.getText().equals(""))
                        && (screenForm.newPasswordField.getText().equals(""))
                        && (screenForm.retypePasswordField.getText().equals(""))) {
                    Dialogs.show("Please enter password.", "Ok", "");
                } else if (screenForm.oldPasswordField.getText().equals("")) {
                    Dialogs.show("Please enter old password.", "Ok", "");
                } else if (screenForm.newPasswordField.getText().equals("")) {
                    Dialogs.show("Please enter new password.", "Ok", "");
                } else if (screenForm.newPasswordField.getText().length() < 4) {
                    Dialogs.show("Password should be of  minimum 4 characters.", "Ok", "");
                } else if (screenForm.retypePasswordField.getText().equals("")) {
                    Dialogs.show("Please enter confirm password.", "Ok", "");
                } else if (screenForm.retypePasswordField.getText().length() < 4) {
                    Dialogs.show("Confirm password should be of  minimum 4 characters.", "Ok", "");
                } else if (!(screenForm.retypePasswordField.getText().equals(screenForm.newPasswordField.getText()))) {
                    screenForm.newPasswordField.setText("");
                    screenForm.retypePasswordField.setText("");
                    Dialogs.show("New password & comfirm Password doesn't match.", "Ok", "");
                } else {
                    valid = true;
                }
                if (valid) {
                    // These global values are set before the server call, so they hold the entered
                    // passwords whatever the result.
                    SeeMyLife.SeeMeePassword = screenForm.oldPasswordField.getText();
                    SeeMyLife.SeeMeeNewPassword = screenForm.newPasswordField.getText();
                    // The progress indicator is hidden in the failure and network branches; the
                    // success branch goes on to the startup screen.
                    showProgress("Loading.....");
                    final String loginResult
                            = SeeMeeClient.changePassword(
                                    SeeMyLife.SeeMeeID,
                                    screenForm.oldPasswordField.getText(),
                                    screenForm.newPasswordField.getText());
                    // "success" and "failure" must match exactly, while the network code "Nw" is
                    // compared ignoring case.
                    if (loginResult.equals("success")) {
                        putPreference("seemeePassword",
                                screenForm.newPasswordField.getText());
                        Dialogs.show("Password changed successfully.", "Ok", "");

                        // History is cleared before navigating, so Back from the startup screen
                        // cannot lead to earlier screens.
                        ScreenHistory.getInstance().clear();
                        navigateTo("STARTUP_Screen", null, true);
                    } else if (loginResult.equals("failure")) {
                        hideProgress();
                        Dialogs.show("Incorrect old password.", "Ok", "");
                    } else if (loginResult.equalsIgnoreCase("Nw")) {
                        hideProgress();
                        Dialogs.show("Network problem please try again.", "Ok", "");
                    }
                }
            } else if (cmd == screenForm.backButton) {
                goBack();
            }
        }
    }
}
