/*
 * Runnable that opens the phone-contacts screen, passing the PIM list and the string flag "true"
 * in a parameter table. Navigation goes through the static FriendListScreen.navigateTo.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.pim.PIMList;

final class ShowPhoneContactsTask implements Runnable{
	private final PIMList pimList;
	private final FriendListScreen owner;
	ShowPhoneContactsTask(final FriendListScreen owner,final PIMList pimList) {
		this.owner = owner;
		this.pimList = pimList;
	}

	public final void run() {
		final Hashtable data = new Hashtable();
		data.put("pimList", pimList);
		data.put("isForPhoneBookContact", "true");
		FriendListScreen.navigateTo("SHOWCONTACTSFROMPHONE_Screen", data, true);
	}

}
