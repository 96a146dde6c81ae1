/*
 * Builds the forgot-password form: id and phone fields under their labels, stacked in a column by
 * Layout(2), with Submit and Back commands reported to the given screen.
 */
package unnamed;

import com.fendatra.seemee.main.MainForm;

/**
 * Forgot password form: the SeeMyLife id and the registered phone number.
 */
public final class LoginForm extends MainForm {

	private MarqueeLabel idLabel;

	private MarqueeLabel phoneLabel;

	public TextField idField;

	public TextField phoneField;

	public Command2 loginCommand;

	public Command2 backCommand;

	public LoginForm(LoginScreen2 nav) {

		// With a null screen nothing is built and every field stays null.
		if (nav != null) {
			try {
				setLayout(new Layout(2));
				setTitle("Forgot Password");
				idLabel = new MarqueeLabel("SeeMyLife Id :");
				phoneLabel = new MarqueeLabel("Phone Number :");
				idField = new TextField(15);
				idField.setFocus(true);
				idField.setFocusable(true);
				idField.getStyle().setBgColor(0xd5d8d7);
				phoneField = new TextField(15);
				// The platform PHONENUMBER constraint limits this field to phone-number input.
				phoneField.setConstraints(javax.microedition.lcdui.TextField.PHONENUMBER);
				phoneField.getStyle().setBgColor(0xd5d8d7);

				loginCommand = new Command2("Submit", 0);
				backCommand = new Command2("Back", 1);
				addComponent(idLabel);
				addComponent(idField);
				addComponent(phoneLabel);
				addComponent(phoneField);

				addCommand(backCommand);
				addCommand(loginCommand);

				setCommandListener(nav);
			} catch (Exception e) {
			}
		}
	}

}
