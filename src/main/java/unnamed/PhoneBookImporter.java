package unnamed;

import java.util.Hashtable;

import javax.microedition.pim.PIMList;

/**
 * Opens the phone contacts screen to refer a contact, off the caller's thread.
 */
final class PhoneBookImporter implements Runnable{
	private final PIMList pimList;
	private final FriendListScreen owner;
	PhoneBookImporter(final FriendListScreen owner,final PIMList pimList) {
		this.owner = owner;
		this.pimList = pimList;
	}

	/**
	 * Passes the PIM list and the flag "false", which makes that screen offer Refer Friend.
	 */
	public final void run() {
		final Hashtable data = new Hashtable();
		data.put("pimList", pimList);
		data.put("isForPhoneBookContact", "false");
		FriendListScreen.navigateTo("SHOWCONTACTSFROMPHONE_Screen", data, true);
	}

}
