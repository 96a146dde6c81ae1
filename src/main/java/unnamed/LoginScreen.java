package unnamed;

import com.fendatra.seemee.main.ScreenManager;
import com.fendatra.seemee.main.SeeMyLife;

/**
 * Login screen: checks the SeeMyLife id and password with the server; a successful login is
 * saved in the login record and opens the main menu.
 */
public class LoginScreen extends ScreenManager
{
	/**
	 * The login form; SessionInitTask reads its password field.
	 */
	public LoginScreen3 form;

	public LoginScreen()
	{
		form = new LoginScreen3(this);
		screen = form;
	}

	public final void commandAction(CommandEvent e)
	{
		if (!(e.getSource() instanceof Command2))
		{
			return;
		}
		Command2 itemCommand = e.getCommand();
		if (itemCommand == form.loginCommand)
		{
			// Checks run in order: both fields empty, then each field.
			if (form.idField.getText().trim().length() == 0 && form.passwordField.getText().trim().length() == 0) {
				Dialogs.show("Please Enter SeeMyLife ID & Password.", "Ok", "");
				return;
			}
			if (form.idField.getText().trim().length() == 0) {
				Dialogs.show("Please Enter SeeMyLife ID.", "Ok", "");
				return;
			}
			if (form.passwordField.getText().trim().length() == 0) {
				Dialogs.show("Please Enter Password.", "Ok", "");
				return;
			}

			showProgress("Loading ....");

			// login writes both into the login record, so they are set before the call.
			SeeMyLife.SeeMeePassword = form.passwordField.getText();
			RegistrationForm.formTitle = form.idField.getText();

			String result = getService().login(form.idField.getText(), form.passwordField.getText());

			if (result.equals("success")) {
				// Hides the progress, keeps the session values and opens the main menu.
				new Thread(new SessionInitTask(this)).start();
			} else {
				hideProgress();
				if (result.equalsIgnoreCase("Nw")) {
					Dialogs.show("Network Problem please try again.", "Ok", "");
				} else if (result.equals("inActiveAccount")) {
					Dialogs.show("Your account is not activated. Please respond to the activation SMS.", "Ok", "");
				} else if (result.equals("invalid")) {
					form.passwordField.setText("");
					Dialogs.show("Invalid SeeMyLife ID or Password.", "Ok", "");
				} else {
					Dialogs.show("Login failed, please try again.", "Ok", "");
				}
			}
		} else if (itemCommand == form.backCommand) {
			goBack();
		}
	}
}
