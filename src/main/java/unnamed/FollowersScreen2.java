/*
 * Screen for the followers form: a load command fetches the follower list from the server and
 * hands it to a background FollowersLoader, and a back command returns through the screen history.
 * The constructor takes the parameters at the top of the history and makes the form the visible
 * screen.
 */
package unnamed;

import com.fendatra.seemee.main.ScreenHistory;
import com.fendatra.seemee.main.ScreenManager;
import com.fendatra.seemee.main.SeeMyLife;

import java.util.Hashtable;

public class FollowersScreen2 extends ScreenManager {

	ShareLaterForm form;

	Hashtable settings = null;

	public FollowersScreen2() {
		settings = ScreenHistory.getInstance().peekParams();
		form = new ShareLaterForm(this);
		screen = form;
	}

	public final void commandAction(CommandEvent e) {
		if (!(e.getSource() instanceof Command2)) {
			return;
		}
		Command2 command = e.getCommand();
		if (command == form.loadCommand) {
			// The request runs on the calling thread while the progress indicator is shown. Each
			// failure path hides the progress indicator before it shows a dialog.
			showProgress("Loading.....");
			try {
				String response = ServerSession
						.getInstance()
						.fetch("http://service.example:8080/TestService/getFollowers?"
								+ "sveeterId="
								+ SeeMyLife.SeeMeeID
								+ "&"
								+ "password="
								+ GraphicsContext.encodeUrl(SeeMyLife.SeeMeePassword)
								+ "&"
								+ "&clientPlatform="
								+ "J2ME"
								+ "&"
								+ "clientVersion="
								+ SeeMyLife.CLIENT_VERSION
								+ "&"
								+ "operatorId="
								+ "3");

				if (response.startsWith("Error_Code")) {

					hideProgress();
					Dialogs
							.show("Network Problem please try again.",
									"Ok", "");
					return;

				}

				// The date is checked only after the fetch, so a past date still costs a request.
				// Only a future date passes the response to the loader thread, and this path
				// leaves the progress indicator visible.
				if (form.dateField.getDate().getTime() > System
						.currentTimeMillis()) {

					new Thread(new FollowersLoader(this, response)).start();

				} else {
					hideProgress();
					Dialogs.show("Please Select Future Date.",
							"Ok", "");
					return;
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				hideProgress();
				Dialogs.show("Network Problem please try again.", "Ok", "");
			}

		} else if (command == form.backCommand) {
			goBack();
		}
	}

}
