/*
 * Handles the commands of the phone-book contact picker: store the selected contacts as friends,
 * recommend one selected contact, or go back. Each item's text holds a name and an address
 * separated by ": ", and both actions split it there. Selected friends are saved under the
 * "phoneBookFriends" preference, and FriendListScreen.friendsChanged is set before the screen goes
 * back.
 */
package unnamed;

import com.fendatra.seemee.main.ScreenManager;
import com.fendatra.seemee.main.SeeMyLife;

import java.util.Vector;

/**
 * screen showing list of contacts in mobile phone. it allows you to select
 * friends from phone book or refer a friend.
 *
 */
public class PhoneBookScreen extends ScreenManager {

    /**
     * form Screen for selecting contacts.
     */
    private ContactPickerScreen form = new ContactPickerScreen(this);

    /**
     * Constructor which sets form screen.
     */
    public PhoneBookScreen() {
        this.screen = form;
    }

    public final void commandAction(final CommandEvent ce) {

        if (ce.getSource() instanceof Command2) {
            final Command2 cmd = ce.getCommand();

            if (cmd == form.selectFriendsCommand) {
                try {
                    // An empty items array makes the command do nothing, with no message.
                    if (form.items.length > 0) {
                        final Vector selectedItems = new Vector();
                        int selectedcount = 0;
                        // Only the first itemCount entries are scanned, so itemCount must not
                        // exceed items.length.
                        for (int i = 0; i < form.itemCount; i++) {
                            if (form.items[i].isSelected()) {
                                selectedcount++;
                                final String text = form.items[i].getText();
                                final MessageInfo messageInfo = new MessageInfo();
                                // Example: "Ann: 555" gives the title "Ann" and the url " 555".
                                // The url starts just after the colon, so it keeps the leading
                                // space. Text without ": " makes indexOf return -1, substring then
                                // throws, and the catch shows the exception message.
                                messageInfo.setTitle(text.substring(0, text
                                        .indexOf(": ")));
                                messageInfo.setUrl(text.substring(text
                                        .indexOf(": ") + 1, text.length()));
                                selectedItems.addElement(messageInfo);
                            }
                        }
                        if (selectedcount > 0) {
                            putPreference("phoneBookFriends",
                                    selectedItems);
                            // The flag is set before going back so that code reading
                            // FriendListScreen.friendsChanged sees that the selection changed.
                            FriendListScreen.friendsChanged = true;
                            goBack();
                        } else {
                            Dialogs.show("Please select a contact.", "Ok", "");
                        }
                    }
                } catch (final Exception ex) {
                    Dialogs.show(ex.getMessage(), "", "Ok");
                    ex.printStackTrace();
                }
            } else if (cmd == form.referFriendCommand) {
                // A referral uses only the first selected item, because the break ends the scan
                // there.
                int selectedcount = 0;
                String Email = "";
                String sveeterName = "";
                if (form.items.length > 0) {
                    for (int i = 0; i < form.itemCount; i++) {
                        try {
                            if (form.items[i].isSelected()) {
                                selectedcount++;
                                final int index
                                        = form.items[i].getText().indexOf(": ");
                                Email = form.items[i].getText().
                                        substring(index + 1,
                                                form.items[i].getText().length());
                                sveeterName = (form.items[i].getText().
                                        substring(0, index));
                                break;
                            }
                        } catch (final Exception ex) {
                            Dialogs.show(form.items.length + ":::" + ex.getMessage(), "OK", "");
                        }

                    }
                    if (selectedcount > 0) {
                        // The call runs on the calling thread with the stored user ID and
                        // password. Any answer other than "success" is shown as a failed
                        // reference, and the screen stays open.
                        final String loginResult = this.getService().
                                recommendContact(sveeterName, SeeMyLife.SeeMeeID,
                                        SeeMyLife.SeeMeePassword, Email);
                        if (loginResult.equals("success")) {
                            Dialogs.show("Refered Successfully.", "Ok", "");
                            goBack();
                        } else {
                            Dialogs.show("Reference Failed , Please try "
                                    + "again. ", "Ok", "");
                        }
                    } else {
                        Dialogs.show("Please select a contact.", "Ok", "");
                    }
                }
            } else if (cmd == form.backCommand) {
                goBack();
            }
        }
    }
}
