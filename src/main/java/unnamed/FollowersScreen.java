/*
 * Screen that, on its followers command, fetches the user's follower list from the server and
 * hands the raw reply to an UploadToFriendsTask on a new thread. Back returns to the previous
 * screen. The video path comes from the navigator parameters passed when this screen was opened.
 */
package unnamed;

import com.fendatra.seemee.main.ScreenManager;
import com.fendatra.seemee.main.SeeMyLife;

public class FollowersScreen extends ScreenManager {
	private CommandSet commands;

	private String videoPath = "";

	public FollowersScreen() {
		videoPath = getNavigator().peekParams().get("videopath")

		.toString();
		// The value is discarded, but toString on a missing entry throws, so both parameters must
		// be present.
		getNavigator().peekParams().get("isUploadLater")

		.toString();

		commands = new CommandSet(this);
		screen = commands;

	}

	public final void commandAction(CommandEvent event) {
		Command2 command;

		if (event.getSource() instanceof Command2) {
			command = event.getCommand();

			if (command == commands.followersCommand) {
				try {

					// The progress indicator is hidden here only on an error reply or exception;
					// on success the task thread is started with it still showing.
					showProgress("Loading.....");
					String sveeterId = SeeMyLife.SeeMeeID;
					// The password is URL-encoded before being placed in the query string.
					String password = GraphicsContext.encodeUrl(SeeMyLife.SeeMeePassword);

					String postURL = "http://videoshare.example:8080/TestApp/getFollowers?sveeterId="
							+ sveeterId
							+ "&"
							+ "password="
							+ password
							+ "&"
							+ "&clientPlatform="
							+ "J2ME"
							+ "&"
							+ "clientVersion="
							+ SeeMyLife.CLIENT_VERSION
							+ "&"
							+ "operatorId=" + "3";

					// The request runs on the thread that delivered the command.
					String result = ServerSession.getInstance().fetch(postURL);
					// A reply starting with Error_Code is treated as a network failure and is not
					// passed to the task.
					if (result.startsWith("Error_Code")) {
						hideProgress();
						Dialogs.show("Network Problem please try again.", "Ok",

								"");

					} else {
						new Thread(new UploadToFriendsTask(this, result)).start();

					}
				} catch (Exception ex) {
					ex.printStackTrace();
					hideProgress();
					Dialogs.show("Network Problem please try again.", "Ok", "");
				}
			} else if (command == commands.backCommand) {
				goBack();
			}
		}
	}

	/**
	 * Give other classes in the package read access to the private command set and video path.
	 */
	static CommandSet getCommands(FollowersScreen l) {
		return l.commands;
	}

	static String getVideoPath(FollowersScreen sm) {
		return sm.videoPath;
	}
}
