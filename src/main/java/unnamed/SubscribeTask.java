package unnamed;

import com.fendatra.seemee.main.ScreenManager;
import com.fendatra.seemee.main.SeeMyLife;

/**
 * Subscribes the account to the package chosen (SeeMyLife.SeeMeeSubPackageID) through the
 * billing portal and tells the user the outcome.
 */
final class SubscribeTask implements Runnable {

    private final PackageSubscriptionController owner;

    SubscribeTask(final PackageSubscriptionController owner) {
        this.owner = owner;
    }

    public final void run() {
        String result = SeeMeeClient.subscribePackage(SeeMyLife.SeeMeeID, SeeMyLife.SeeMeeSubPackageID);
        ScreenManager.hideProgress();
        if (result.equals("success")) {
            Dialogs.show("Info", "Subscribed successfully.", "Ok", "");
        } else {
            Dialogs.show("Info", "Subscription failed, please try again.", "Ok", "");
        }
    }
}
