/*
 * A form that lists phone-book contacts that have a phone number. The constructor reads an
 * "isForPhoneBookContact" flag and a PIMList from the params at the top of the screen history. It
 * builds a centred container and adds Back plus either a select-friends or a refer-friend command,
 * with the parent screen handling them, then starts a BackgroundLoader thread. loadContacts turns
 * each PIM item into a MessageInfo holding the name, phone and email, and showContacts adds a
 * label for each phone and each non-blank email. With a null parent, nothing is built.
 */
package unnamed;

import com.fendatra.seemee.main.MainForm;
import com.fendatra.seemee.main.ScreenHistory;

import java.util.Vector;

import javax.microedition.pim.Contact;
import javax.microedition.pim.PIMItem;

public final class ContactPickerScreen extends MainForm {

	public Command2 selectFriendsCommand;

	public Command2 backCommand;

	public Command2 referFriendCommand;

	/**
	 * Sized for two labels per contact; itemCount counts how many slots are filled.
	 */
	public Label[] items;
	private Container contactList;

	private javax.microedition.pim.PIMList pimList;

	private Vector contacts;

	// 1, 2 or 3; selects the field the contact name is read from
	private int mode;
	public int itemCount = 0 ;
	private String forPhoneBookContact;

	/**
	 * Instantiates a new address book screen.
	 * 
	 * @param parentScreen
	 *          the parent screen
	 */
	public ContactPickerScreen(final PhoneBookScreen parentScreen) {

		// Any setup failure, such as a missing parameter making toString throw, is shown in a
		// dialog and leaves the form partly built.
		try {
			if (parentScreen != null) {
				this.mode = 1;
				contacts = new Vector();

				forPhoneBookContact = ScreenHistory.getInstance().peekParams()
						.get("isForPhoneBookContact").toString();

				setLayout(new BorderLayout());
				this.pimList = (javax.microedition.pim.PIMList) ScreenHistory
						.getInstance().peekParams().get("pimList");

				contactList = new Container(new Layout(2));

				backCommand = new Command2("Back", 1);
				this.add("Center", contactList);
				// Insert a Back command
				this.addCommand(backCommand);
				if (forPhoneBookContact.equals("true")) {
					selectFriendsCommand = new Command2("select Friends", 1);
					this.addCommand(selectFriendsCommand);

				} else {
					referFriendCommand = new Command2("Refer Friend", 1);

					this.addCommand(referFriendCommand);
				}

				this.setCommandListener(parentScreen);

				// Loading runs on its own thread, so the constructor returns without waiting for
				// the PIM list.
				new Thread(new BackgroundLoader(this)).start();

			}

		} catch (final Exception e) {
			
			Dialogs.show(e.getMessage(), "Ok", "Cancel");
		}
	}

	/**
	 * Builds the name from PIM item.
	 * 
	 * @param pimItem
	 *          the pim item
	 * 
	 * @return the string
	 */
	private String buildContactName(final PIMItem pimItem) {

		// In mode 1, a blank name field is first filled in memory from the structured name, so
		// given "Ann" and family "Lee" become "Ann Lee"; the item is not committed here.
		int fieldId = getNameFieldId();

		if (this.mode == 1) {
			boolean containsValue = false;

			if (pimItem.countValues(fieldId) != 0) {
				String name = pimItem.getString(fieldId, 0);
				if (name != null && name.trim().length() > 0) {
					containsValue = true;
				}
			}

			if (!containsValue && pimItem.countValues(Contact.NAME) != 0) {
				// build the name from the structured name.
				String[] structuredName = pimItem.getStringArray(Contact.NAME, 0);
				if (structuredName != null) {
					StringBuffer name = new StringBuffer();

					// append given name if not null.
					if (structuredName[1] != null) {
						name.append(structuredName[1]);
					}

					// append family name if not null.
					if (structuredName[0] != null) {
						if (name.length() > 0) {
							name.append(" ");
						}
						name.append(structuredName[0]);
					}

					String trimmedName = name.toString().trim();
					if (trimmedName.length() > 0) {

						// addString creates the first value when there is none, and setString
						// replaces value 0 otherwise.
						if (pimItem.countValues(fieldId) == 0) {
							pimItem.addString(fieldId, PIMItem.ATTR_NONE, trimmedName);
						} else {
							pimItem.setString(fieldId, 0, PIMItem.ATTR_NONE, trimmedName);
						}
					}
				}
			}

		}

		// Stays null when the field is absent or only whitespace.
		String contactName = null;

		// get the name.
		if (pimItem.countValues(fieldId) != 0) {
			String name = pimItem.getString(fieldId, 0);
			if ((name != null) && (name.trim().length() != 0)) {
				contactName = name;
			}
		}
		return contactName;
	}

	/**
	 * Gets the name field id depending upon the mode.
	 * 
	 * @return the name field id
	 */
	private int getNameFieldId() {
		// In mode 1, NICKNAME wins whenever it is supported, otherwise FORMATTED_NAME if
		// supported, otherwise 0. Modes 2 and 3 both give NICKNAME, and any other mode gives 0.
		int fieldId = 0;
		switch (this.mode) {

			case 1:
				if (this.pimList.isSupportedField(Contact.FORMATTED_NAME)) {
					fieldId = Contact.FORMATTED_NAME;
				}
				if (!this.pimList.isSupportedField(Contact.NICKNAME)) {
					break;
				}
				// falls through when the nickname is supported

			case 2:
				return Contact.NICKNAME;

			case 3:
				fieldId = Contact.NICKNAME;
				break;
		}
		return fieldId;
	}

	public final void showContacts(Vector contacts) {

		// An empty vector changes nothing, and items keeps its previous labels.
		if (contacts.size() > 0) {
			String title;
			items = new Label[2 * contacts.size()];
			this.itemCount = 0;
			for (int entryCount = 0; entryCount < contacts.size(); entryCount++) {

				MessageInfo mess = (MessageInfo) contacts.elementAt(entryCount);
				title = mess.getTitle();

				// A null title is concatenated as the text "null".
				items[this.itemCount] = new Label(title + ": " + mess.getUrl());	
				items[this.itemCount].getStyle().setBgColor(0xC0C7CA);
				items[this.itemCount].getFocusedStyle().setBgColor(0x828B8E);
				contactList.addComponent(items[this.itemCount]);
				

				if (mess.getDescription().trim().length() > 0) {

					items[this.itemCount + 1] = new Label(title + ": "
							+ mess.getDescription());
					items[this.itemCount + 1].getStyle().setBgColor(0xC0C7CA);
					items[this.itemCount + 1].getFocusedStyle().setBgColor(0x828B8E);
					contactList.addComponent(items[this.itemCount + 1]);

					this.itemCount += 2;
				} else {
					this.itemCount++;
				}
				// The form refreshes after each contact, so labels appear as they are added.
				this.refresh();
			}

			items[0].setFocusable(true);
			items[0].setFocus(true);
			
		}

	}

	/*
	 * Loads the contact list from the phone book using the JSR 75 API.
	 */

	final Vector loadContacts() {
		StringBuffer buffer = new StringBuffer("");
		MessageInfo message = null;
		try {
			// The same vector is cleared and refilled on each call and then returned.
			this.contacts.removeAllElements();
			
			for (java.util.Enumeration e = pimList.items(); e.hasMoreElements();) {
				
				message = new MessageInfo();
				
				PIMItem data = (PIMItem) e.nextElement();
				// A contact without a phone number is passed over.
				if (data.countValues(Contact.TEL) == 0) {
					continue;
				}
				// buildContactName is called twice; in mode 1 the first call may write the name
				// into the item, so the second reads the same value.
				message.setTitle(this.buildContactName(data));
				buffer.append(this.buildContactName(data) + " : ");
				message.setUrl(data.getString(Contact.TEL, 0));
				buffer.append(data.getString(Contact.TEL, 0) + " : ");

				// Reading the email at index 0 can throw when the contact has none; that case and
				// a null both give an empty description.
				try {
					if (data.getString(Contact.EMAIL, 0) != null) {
						message.setDescription(data.getString(Contact.EMAIL, 0));
						
					} else {
						message.setDescription("");
					}
				} catch (Exception e1) {
					message.setDescription("");
				}

				this.contacts.addElement(message);

			}

		} catch (final Exception e) {
			// A failure part-way shows a dialog, and the contacts gathered so far are still
			// returned.
			Dialogs.show(e.getMessage(), "Ok", "");
		}

		return contacts;
	}
}
