package unnamed;

import com.fendatra.seemee.main.ScreenHistory;
import com.fendatra.seemee.main.ScreenManager;
import com.fendatra.seemee.main.SeeMyLife;

import java.util.Hashtable;

/**
 * Loads the shared SeeMee messages in the background.
 */
final class LoadSharedSeeMeeTask implements Runnable{
	
	/** the owner. */
	private final LoadingScreen owner;

	/**
	 * Constructor.
	 * 
	 * @param owner -
	 *            owner of this background task.
	 */
	LoadSharedSeeMeeTask(final LoadingScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		
		// Runs on this thread; progress is hidden only after the fetch returns.
		this.owner.sharedItems = SeeMeeClient.getOutboxMessages(SeeMyLife.SeeMeeID,SeeMyLife.SeeMeePassword);
	
		ScreenManager.hideProgress();
		final Hashtable parameters = new Hashtable();

		// The fetched list is handed to the next screen under "shared".
		parameters.put("shared", this.owner.sharedItems);
	
		ScreenHistory.getInstance().popAndDiscard();
		LoadingScreen.navigateTo("SHAREDSEEMEE_Screen", parameters, true);
	}

	
}
