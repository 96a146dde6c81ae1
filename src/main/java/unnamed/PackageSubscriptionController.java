/*
 * Handles the package list screen's commands: Back goes back, while Subscribe and Unsubscribe each
 * take the first selected package. The chosen package id is stored in a static field, and a
 * background task runs with it; with no selection, a warning dialog shows. packages and packageIds
 * are parallel arrays indexed together.
 */
package unnamed;

import com.fendatra.seemee.main.ScreenManager;
import com.fendatra.seemee.main.SeeMyLife;

/**
 * The FlowController for the package subscription screen.
 */
public class PackageSubscriptionController extends ScreenManager {

	/** The screens. */
	private PackageListScreen screens = new PackageListScreen(this);

	/**
	 * Constructor for package subscription flow controller.
	 */
	public PackageSubscriptionController() {
		this.screen = this.screens;
	}

	/**
	 * Handles an action associated with the screen registered with this
	 * FlowController.
	 */
	public final void commandAction(final CommandEvent ev) {

		if (ev.getSource() instanceof Command2) {
			final Command2 act = ev.getCommand();

			if (act == screens.backCommand) {
				this.goBack();
			} else if (act == screens.subscribeCommand) {

			
				System.out.println("packageNames After Loop Length :::::" +  screens.packages.length);
				System.out.println("packageID After Loop Length :::::" + screens.packageIds.length);

				// This is an n-by-1 snapshot of each package's checkbox state, taken before any
				// change.
				boolean[][] selected = new boolean[screens.packages.length][1];
				for (int k = 0; k < selected.length; k++)
					selected[k][0] = screens.packages[k].isSelected();

				int i = 0;
				for (int count = 0; count < screens.packages.length; count++) {

					if ((selected[count][0]) == true) {
						System.out.println("The value of I is" + count);
						i++;
					}
				}

				// The first selected package starts a subscription and returns; with none selected
				// a warning shows.
				if (i != screens.packages.length) {
					for (int j = 0; j < selected.length; j++) {

						if ((selected[j][0]) == true) {
							this.showProgress("Subscription......");
							SeeMyLife.SeeMeeSubPackageID = screens.packageIds[j];

							System.out.println("mobile.subPackageId :::" + SeeMyLife.SeeMeeSubPackageID);

							new Thread(new SubscribeTask(this)).start();
							return;
						}

					}
					Dialogs.show("Warning", "Please Select a Package to Subscribe", "Ok", "");

				} else {
					for (int j = 0; j < screens.packages.length; j++) {
						{
							// Selections are cleared only while the subscribe id is -1.
							if (SeeMyLife.SeeMeeSubcribeID == -1)
								screens.packages[j].setSelected(false);
						}
					}

					Dialogs.show("Warning", "Pick any one package", "OK", "");

				}

			} else if (act == screens.unsubscribeCommand) {

				boolean[][] selected = new boolean[screens.packages.length][1];
				for (int k = 0; k < selected.length; k++)
					selected[k][0] = screens.packages[k].isSelected();
				// Unlike subscribe, there is no all-selected check here: the first selected
				// package is unsubscribed.
				for (int i = 0; i < selected.length; i++) {
					if ((selected[i][0]) == true) {

						SeeMyLife.SeeMeeSubPackageID = screens.packageIds[i];
						new Thread(new UnsubscribeTask(this)).start();
						return;
					}

				}
				Dialogs.show("Warning", "Please Select a Package to UnSubscribe", "Ok", "");
			}
		}

	}

}
