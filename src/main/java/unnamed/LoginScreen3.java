/*
 * Builds the login form: labelled id and password fields plus Login and Back commands, with the
 * given LoginScreen as command listener. With a null navigator the form stays empty, and an
 * exception during building is ignored, leaving whatever was added so far.
 */
package unnamed;

import com.fendatra.seemee.main.MainForm;

public final class LoginScreen3 extends MainForm {

	private MarqueeLabel idLabel;

	private MarqueeLabel passwordLabel;

	public TextField idField;

	public TextField passwordField;

	public Command2 loginCommand;

	public Command2 backCommand;

	public LoginScreen3(LoginScreen nav) {
		
		if (nav != null) {
			try {
				setLayout(new Layout(2));
				setTitle("Login");
				idLabel = new MarqueeLabel("SeeMyLife Id :");
				passwordLabel = new MarqueeLabel("Password :");
				idField = new TextField(15);
				idField.setFocus(true);

				idField.setFocusable(true);
               
				idField.getStyle().setBgColor(0xd5d8d7);
				passwordField = new TextField(25);
				// Uses the MIDP lcdui PASSWORD constraint, so typed characters are masked.
				passwordField.setConstraints(javax.microedition.lcdui.TextField.PASSWORD);
				passwordField.setPreferredWidth(App.getInstance().getScreenWidth()/2);
				passwordField.getStyle().setBgColor(0xd5d8d7);
				
				loginCommand = new Command2("Login", 0);
				backCommand = new Command2("Back", 1);
				addComponent(idLabel);
				addComponent(idField);
				addComponent(passwordLabel);
				addComponent(passwordField);
				
				addCommand(backCommand);
				addCommand(loginCommand);
				
				// The listener tells commands apart by comparing against the public fields; the
				// password field is read directly from elsewhere, for example when preferences are
				// saved.
				setCommandListener(nav);
			} catch (Exception e) {
			}
		}
	}
  
}
