/*
 * Shows an AboutUsScreen as its screen and goes back when that screen's backCommand fires.
 */
package unnamed;

import com.fendatra.seemee.main.ScreenManager;

public class BackScreen extends ScreenManager {

	private AboutUsScreen model = new AboutUsScreen(this);

	public BackScreen() {
		screen = model;
	}

	public final void commandAction(CommandEvent evt) {
		if (evt.getSource() instanceof Command2) {
			Command2 command = evt.getCommand();
			if (command == model.backCommand) {
				goBack();
			}
		}
	}

}
