/*
 * Checks the ID and phone number on the login form and asks forgotPassword to resend the password.
 * The entered values go into SeeMyLife's static fields before the request. The call runs on the
 * thread that delivered the command, between showProgress and hideProgress. The reply string
 * decides which dialog is shown and whether to go to LOGIN_Screen.
 */
package unnamed;

import com.fendatra.seemee.main.ScreenManager;
import com.fendatra.seemee.main.SeeMyLife;

public class LoginScreen2 extends ScreenManager
{
	private LoginForm loginForm;
	public LoginScreen2()
	{
		loginForm = new LoginForm(this);
		screen = loginForm;
	}
	
	public final void commandAction(CommandEvent e)
	{
		if (!(e.getSource() instanceof Command2))
		{
			return;
		}
		Command2 itemCommand = e.getCommand();
		if (itemCommand == loginForm.loginCommand)
		{

			// The both-empty case is checked first, so a single combined message replaces the two
			// separate ones.
			if(loginForm.idField.getText().equals("")&&loginForm.phoneField.getText().equals("")){
				Dialogs.show("Please Enter SeeMyLife ID & PhoneNumber.", "Ok", "");
				return;
			}
			if(loginForm.idField.getText().equals("")) {
				Dialogs.show("Please Enter SeeMyLife ID.", "Ok", "");
				return;
			}
			if(loginForm.phoneField.getText().equals("")){
				Dialogs.show("Please Enter PhoneNumber.", "Ok", "");
				return;
			}
			// Only the length is checked, 10 to 12 characters inclusive. The content is not
			// checked for digits.
			if (loginForm.phoneField.getText().length() < 10 ||loginForm.phoneField.getText().length() > 12) {
				Dialogs.show("Please enter valid phone number.", "Ok", "");
				return;
			}
			
			showProgress("Loading ....");
			
			SeeMyLife.SeeMeeID=loginForm.idField.getText();
			RegistrationForm.formTitle =loginForm.idField.getText();
			// A 10-digit number gets the "91" prefix, so 9876543210 becomes 919876543210. An 11-
			// or 12-digit number is kept as it is.
			if(loginForm.phoneField.getText().length() == 10){
				SeeMyLife.SeeMeePhoneNumber="91"+loginForm.phoneField.getText();
			}else if(loginForm.phoneField.getText().length() > 10){
				SeeMyLife.SeeMeePhoneNumber=loginForm.phoneField.getText();
			}
			 
			String result=SeeMeeClient.forgotPassword(loginForm.idField.getText(), SeeMyLife.SeeMeePhoneNumber);

			hideProgress();
			
			// Replies are matched as exact strings, except "Nw", which ignores case. Any other
			// reply shows nothing and stays on this screen.
			if(result.equalsIgnoreCase("Nw")) {
				Dialogs.show("Network Problem please tryagain.","Ok", "");
			}else if(result.equals("Your password has been sent to your registered mobile number.")){
				// Only the success reply saves the ID as the seemeeID preference.
				putPreference("seemeeID", SeeMyLife.SeeMeeID);
				Dialogs.show("Your password has been sent to your registered mobile number.", "Ok", "");
				navigateTo("LOGIN_Screen", null, true);
			}else if(result.equals("Un-Autorized User")){
				Dialogs.show("Un-Autorized User.", "Ok", "");
				navigateTo("LOGIN_Screen", null, true);
			}else if(result.equals("Please Try Again")){
				Dialogs.show("Please try again.", "Ok", "");
			}
		} else if(itemCommand == loginForm.backCommand){
			goBack();
		}
	}
}
