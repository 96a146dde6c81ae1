/*
 * Fetches the received data for owner and opens the received screen with it under "key".
 */
package unnamed;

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
        ReceivedData received = ReceiveSeeMeeTask.fetchReceived(owner);
        // A null fetch opens no screen.
        if (received == null) {
            return;
        }
        Hashtable temp = new Hashtable();
        temp.put("key", received);
        InboxOutboxScreen.navigateTo("RECEIVEDSEEMEE_Screen", temp, true);
    }
}
