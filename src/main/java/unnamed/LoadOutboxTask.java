/*
 * Fetches the sent messages for the saved login on the thread that runs it, hides the progress
 * indicator, then opens the shared-messages screen with them.
 */
package unnamed;

import com.fendatra.seemee.main.ScreenManager;
import com.fendatra.seemee.main.SeeMyLife;

import java.util.Hashtable;

/**
 * Loads the sent messages in the background and opens their list.
 */
final class LoadOutboxTask implements Runnable {

    private final InboxOutboxScreen owner;

    LoadOutboxTask(final InboxOutboxScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        final Hashtable parameters = new Hashtable();
        // The screen opened next reads this list under "shared".
        parameters.put("shared", SeeMeeClient.getOutboxMessages(SeeMyLife.SeeMeeID, SeeMyLife.SeeMeePassword));
        ScreenManager.hideProgress();
        InboxOutboxScreen.navigateTo("SHAREDSEEMEE_Screen", parameters, true);
    }
}
