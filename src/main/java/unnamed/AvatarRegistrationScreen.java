/*
 * Collects registration details, checks them in the client and sends them to
 * getService().register. The constructor takes the avatar image path from the navigator parameters
 * when they come from the avatar screen, then builds the form. On Register, a fixed chain of
 * checks stops at the first failure with a dialog. The phone number is then brought to 12
 * characters starting with 91 before the service is called.
 */
package unnamed;

import com.fendatra.seemee.main.ScreenManager;
import com.fendatra.seemee.main.SeeMyLife;

import java.util.Hashtable;

public class AvatarRegistrationScreen extends ScreenManager {
	private RegistrationForm form;
	private String avatarChangeFlag ="";
	public Image2 avatarImage,secondaryImage;
	private String imagePath ="";
	
	public AvatarRegistrationScreen() {
		// Only parameters tagged FROM_AVATAR carry avatar data; with any other key,
		// avatarChangeFlag and imagePath stay empty and avatarImage stays null.
		if(getNavigator().peekParams().get("key").toString().equals("FROM_AVATAR"))
		{
			avatarChangeFlag= getNavigator().peekParams().get("isAvatarChange").toString();
			avatarImage= (Image2)getNavigator().peekParams().get("image");
			imagePath= getNavigator().peekParams().get("imagePath").toString();
		}
		Logger.log("Creating Avatar" + avatarImage);
		form = new RegistrationForm(this);
		screen = form;
	}

	public final void commandAction(CommandEvent evt) {

		if (evt.getSource() instanceof CalendarDay) {
			CalendarDay btn = (CalendarDay) evt.getSource();
			if (btn == form.avatarButton) {
				Hashtable params = new Hashtable();
				params.put("key", "FROM_REGISTER");
				// Sends the key FROM_REGISTER, while this constructor reads avatar data only under
				// the key FROM_AVATAR.
				navigateTo("CHANGEAVATAR_Screen", params, true);
			}
		}

		else if (evt.getSource() instanceof Command2) {
			Command2 command = (Command2) evt.getSource();
			if (command == form.backCommand) {
				goBack();
			}

			else if (command == form.registerCommand) {
				
				// Checks run in this order and the first failure wins. The empty checks trim the
				// text, but the contact length and password-match checks use the raw text.
				if (form.nameField.getText().trim().length() == 0) {
					Dialogs.show("Please Enter Your name.", "Ok", "");
					return;
				}
				
				else if (form.emailField.getText().trim().length() == 0) {
					Dialogs.show("Please Enter Your EmailId.", "Ok", "");
					return;
				}
				
				else if (form.contactField.getText().trim().length() == 0) {
					Dialogs.show("Please Enter Mobile Number.", "Ok", "");
					return;

				}else if (!(form.contactField.getText().length() >= 10 && form.contactField.getText().length() <= 12)) {
				
					// Reached when the raw contact text is under 10 or over 12 characters. Lengths
					// 10, 11 and 12 all pass this check.
					form.contactField.setText("");
					Dialogs.show("Please Enter Valid Contact Number.", "Ok","");
					return;
				}

				else if (form.passwordField.getText().trim().length() == 0) {
					Dialogs.show("Please Enter Password", "Ok", "");
					return;
				}
				
				else if (form.passwordField.getText().trim().length() < 4) {
					Dialogs.show("Password should be of "
							+ " minimum 4 characters.", "Ok", "");
					return;
				}

				else if (form.retypePasswordField.getText().trim().length() == 0) {
					Dialogs.show("Please Enter Retype password.", "Ok", "");

					return;
				}

				else if (form.emailField.getText().trim().indexOf("@") == -1
						|| form.emailField.getText().trim().indexOf(".") == -1
						|| form.emailField.getText().trim().indexOf("@") >= form.emailField
								.getText().trim().lastIndexOf(".")) {
					Dialogs.show("Please Enter Your valid EmailId.", "Ok", "");
					return;
				}

				else if (!(form.retypePasswordField.getText().equals(form.passwordField
						.getText()))) {
					form.passwordField.setText("");
					form.retypePasswordField.setText("");
					Dialogs.show("Password & Confirm password should be same.",
							"Ok", "");
					return;
				}

				String registerString = "";
				showProgress("Registering  ....");
				// Name and email are stored in static fields before the service is called, so they
				// keep these values even when the number is rejected or registration fails.
				SeeMyLife.SeeMeeName = form.nameField
						.getText();
				RegistrationForm.formTitle = form.emailField.getText();

				if (form.contactField.getText().length() == 10) {

					// A 10-character number gets the prefix 91, so ten digits d are stored as 91
					// followed by d, giving 12 characters.
					SeeMyLife.SeeMeePhoneNumber = "91"
							+ form.contactField.getText();
					SeeMyLife.SeeMeePassword = form.passwordField
							.getText();

					if (avatarChangeFlag.equals("yes")) {
						registerString = getService().register(
								form.nameField.getText(), form.emailField
										.getText(), form.passwordField
										.getText(),
										SeeMyLife.SeeMeePhoneNumber,
										imagePath);
					} else {
						registerString = getService().register(
								form.nameField.getText(), form.emailField
										.getText(), form.passwordField
										.getText(),
								SeeMyLife.SeeMeePhoneNumber,"");
					}
					hideProgress();

					// On success this path opens REGISTERSUCCESS_Screen, while the 12-character
					// path shows an activation dialog and opens LOGIN_Screen.
					if (registerString.equals("success")) {
						navigateTo("REGISTERSUCCESS_Screen", null, true);
					}

					else if (registerString.equals("userAlreadyExist")) {
						Dialogs.show("User already exist with this Id.", "Ok", "");
						return;
					} else if (registerString.equals("error")) {
						Dialogs.show("Problem in  Registration plz try Again.", "Ok", "");
						return;

					} else if (registerString.equals("Please Try Again")) {
						Dialogs.show("Please try again.", "Ok", "");
						return;
					}
					// Any result other than the four strings tested above ends here with no
					// message.
					return;

				} else if (form.contactField.getText().length() == 12) {

					// A 12-character number is used as it is only when it already starts with 91.
					// Otherwise the field is cleared and control falls to the invalid-number
					// message below.
					if (form.contactField.getText().substring(0, 2)
							.equals("91")) {
						SeeMyLife.SeeMeePhoneNumber = form.contactField
								.getText();
						SeeMyLife.SeeMeePassword = form.passwordField
								.getText();
						if (avatarChangeFlag.equals("yes")) {
							registerString = getService().register(
									form.nameField.getText(), form.emailField
											.getText(),
									form.passwordField.getText(),
									SeeMyLife.SeeMeePhoneNumber,imagePath);
						} else {
							registerString = getService().register(
									form.nameField.getText(), form.emailField
											.getText(),
									form.passwordField.getText(),
									SeeMyLife.SeeMeePhoneNumber,"");
						}
						hideProgress();
						if (registerString.equals("success")) {
							Dialogs.show(
									"Your Registered succesfully,you need to activate to use this service. ", "Ok",
									"");
							navigateTo("LOGIN_Screen", null, true);
						}

						else if (registerString.equals("userAlreadyExist")) {
							Dialogs.show("User already exist with this Id." ,"Ok","");
							return;

						} else if (registerString.equals("error")) {
							Dialogs.show("Problem in  Registration plz try again.",
									"Ok", "");
							return;

						} else if (registerString.equals("Please Try Again")) {
							Dialogs.show("Registration not sucessfull please try Again.",
									"Ok", "");
							goBack();
							return;
						}
						return;
					} else {

						form.contactField.setText("");
					}

				}

				// Reached for an 11-character number and for a 12-character one not starting with
				// 91. The progress indicator shown above is hidden before the message.
				hideProgress();
				Dialogs.show("Please Enter Valid Contact Number.", "Ok", "");

			}
		}
	}
}
