package unnamed;

import com.fendatra.seemee.main.SeeMyLife;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Fetches the received and the sent messages and opens the inbox and outbox screen with them.
 */
final class OpenInboxTask implements Runnable {

    private final HomeController owner;

    OpenInboxTask(final HomeController owner) {
        this.owner = owner;
    }

    public final void run() {
        ReceivedData received = ReceiveSeeMeeTask.fetchReceived(owner);
        if (received == null) {
            return;
        }
        Vector shared = SeeMeeClient.getOutboxMessages(SeeMyLife.SeeMeeID, SeeMyLife.SeeMeePassword);
        Hashtable parameters = new Hashtable();
        // The inbox screen reads the received messages under "recieved" and the sent ones under
        // "shared".
        parameters.put("recieved", received);
        parameters.put("shared", shared);
        HomeController.navigateTo("INBOX_Screen", parameters, true);
    }
}
