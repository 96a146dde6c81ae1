/*
 * Runs the open action for a tapped shared item. It finds the item by identity among the owner's
 * list-form items, then opens the detail screen with the SharedMessage at the same index of
 * owner.sharedItems, passed under "key", so both lists must share one order.
 */
package unnamed;

import java.util.Hashtable;

final class OpenSharedDetailTask implements Runnable {

	private final LoadingScreen owner;
	private final SelectableItem sharedSeeMee;

	OpenSharedDetailTask(final LoadingScreen owner, final SelectableItem item) {

		this.owner = owner;
		this.sharedSeeMee = item;

	}

	public final void run() {
		for (int i = 0; i < LoadingScreen.getListForm(this.owner).selectableItems.length; i++) {

			if (sharedSeeMee == LoadingScreen.getListForm(this.owner).selectableItems[i]) {
				final SharedMessage s = (SharedMessage) this.owner.sharedItems
						.elementAt(i);

				final Hashtable param = new Hashtable();
				param.put("key", s);
				LoadingScreen.navigateTo("SHAREDSEEMEEDETAIL_Screen", param, true);
			}
		}
	}
}
