package unnamed;

import com.fendatra.seemee.main.ScreenManager;
import com.fendatra.seemee.main.SeeMyLife;

/**
 * Ends the account's subscription to the package chosen (SeeMyLife.SeeMeeSubPackageID) through
 * the billing portal and tells the user the outcome.
 */
final class UnsubscribeTask implements Runnable {

    private final PackageSubscriptionController owner;

    UnsubscribeTask(final PackageSubscriptionController owner) {
        this.owner = owner;
    }

    public final void run() {
        String result = SeeMeeClient.unsubscribePackage(SeeMyLife.SeeMeeID, SeeMyLife.SeeMeeSubPackageID);
        ScreenManager.hideProgress();
        if (result.equals("success")) {
            Dialogs.show("Info", "UnSubscribed successfully.", "Ok", "");
        } else {
            Dialogs.show("Info", "UnSubscription failed, please try again.", "Ok", "");
        }
    }
}
