package unnamed;

import com.fendatra.seemee.main.ScreenManager;

import java.util.Hashtable;

/**
 * Routes start screen buttons to login, registration and password recovery.
 */
public class LoginFlowController extends ScreenManager {
	
	/** The screens. */
	private StartScreen screens;

	/** Set until the menu button is first pressed. */
	private boolean firstLaunch = true;

	/**
	 * Constructor for login flow controller.
	 */
	public LoginFlowController() {
		screens = new StartScreen(this);
		this.screen = this.screens;
	}

	/**
	 * Handles an action associated with the screen registered with this
	 * FlowController.
	 */
	public final void commandAction(final CommandEvent ev) {

		if (ev.getSource() instanceof Button) {

			final Button button = (Button) ev.getSource();
			Hashtable params;
			if (button == screens.signInButton) {
				this.navigateTo("LOGIN_Screen", null, true);

			} else if (button == screens.registerButton) {
				params = new Hashtable();
				// Tells the registration screen it was opened from startup.
				params.put("key", "STARTUP");
				this.navigateTo("REGISTER_Screen", params, true);
			} else if (button == screens.retrieveButton) {
				this.navigateTo("FORGETPASSWORD_Screen", null, true);
			} else if (button == screens.menuButton) {
				// The menu button only clears the first-launch flag; it does not navigate.
				if (firstLaunch) {
					firstLaunch = false;
				}
			}
		}
	}
}
