/*
 * Lets the user add a contact by hand. Save checks that both the name and the contact field are
 * filled in. It then appends the contact to the shared friends list, stores that list as a
 * preference, flags the friend list as changed and returns. The back command returns without
 * saving.
 */
package unnamed;

import com.fendatra.seemee.main.ScreenManager;
import com.fendatra.seemee.main.SeeMyLife;

public class ManualEntryController extends ScreenManager {

    /**
     * The field initializer runs before the constructor body, so form is set when the constructor
     * assigns screen.
     */
    private ManualEntryForm form = new ManualEntryForm( this);

    public ManualEntryController() {
        screen = form;
    }

    public final void commandAction(CommandEvent ev) {
        if (ev.getSource()  instanceof Command2) {
            Command2 cmd = (Command2) ev.getSource();
            if (cmd == form.backCommand) {
                goBack();

            } else if (cmd == form.saveCommand) {
                try {
                    // Both-empty is tested first so the user gets one combined message. Tests use
                    // trimmed text, but the untrimmed text is what gets stored.
                    if (form.nameField.getText().trim().length() == 0 && form.contactField.getText().trim().length() == 0) {
                        Dialogs.show("Please Enter Name & Email/Phno.", "Ok", "");
                        return;
                    } else if (form.nameField.getText().trim().length() == 0) {

                        Dialogs.show("Please Enter Name.", "Ok", "");
                        return;
                    } else if (form.contactField.getText().trim().length() == 0) {
                        Dialogs.show("Please Enter Email/Phno.", "Ok", "");
                        return;
                    } else {
                        // The name is stored as the title and the email or phone as the url. The
                        // whole list is then saved under "manualEntryContact", replacing the
                        // earlier value.
                        MessageInfo info = new MessageInfo();
                        info.setTitle(form.nameField.getText());
                        info.setUrl(form.contactField.getText());
                        SeeMyLife.friendsList.addElement(info);
                        putPreference("manualEntryContact", SeeMyLife.friendsList);
                        FriendListScreen.friendsChanged = true;
                        goBack();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
