package unnamed;

import com.fendatra.seemee.main.ScreenManager;
import com.fendatra.seemee.main.SeeMyLife;

import java.util.Hashtable;

/**
 * Loads the received messages in the background and opens their list.
 */
final class LoadInboxTask implements Runnable {

    private final InboxOutboxScreen owner;

    LoadInboxTask(final InboxOutboxScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        ReceivedData received = owner.getService().getReceivedMessages(SeeMyLife.SeeMeeID, SeeMyLife.SeeMeePassword);
        if (received == null) {
            ScreenManager.hideProgress();
            Dialogs.show("Network problem please try again.", "Ok", "");
            return;
        }
        Hashtable temp = new Hashtable();
        temp.put("key", received);
        InboxOutboxScreen.navigateTo("RECEIVEDSEEMEE_Screen", temp, true);
    }
}
