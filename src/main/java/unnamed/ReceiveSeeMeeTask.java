/*
 * Fetches the received messages on a worker thread and stores them on the home screen. It then
 * replaces the top history entry with the received-messages screen, passing the data under "key".
 */
package unnamed;

import com.fendatra.seemee.main.ScreenHistory;
import com.fendatra.seemee.main.ScreenManager;
import com.fendatra.seemee.main.SeeMyLife;

import java.util.Hashtable;

final class ReceiveSeeMeeTask implements Runnable {

    private final HomeScreen owner;

    ReceiveSeeMeeTask(final HomeScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        // A null result means fetchReceived has already hidden the progress and told the user, so
        // there is nothing left to do.
        ReceivedData received = fetchReceived(owner);
        if (received == null) {
            return;
        }
        owner.receivedData = received;
        Hashtable temp = new Hashtable();
        temp.put("key", owner.receivedData);
        // The top history entry is dropped before navigating, so the new screen takes its place
        // instead of stacking on it.
        ScreenHistory.getInstance().popAndDiscard();
        HomeScreen.navigateTo("RECEIVEDSEEMEE_Screen", temp, true);
    }

    /**
     * Fetches the account's received messages; on a network failure hides the progress, says so
     * and returns null.
     */
    static ReceivedData fetchReceived(final ScreenManager owner) {
        ReceivedData received = owner.getService().getReceivedMessages(SeeMyLife.SeeMeeID, SeeMyLife.SeeMeePassword);
        if (received == null) {
            ScreenManager.hideProgress();
            Dialogs.show("Network problem please try again.", "Ok", "");
        }
        return received;
    }
}
