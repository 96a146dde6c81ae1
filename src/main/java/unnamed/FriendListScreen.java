/*
 * Shows the user's friend list and sends additions or deletions to the server. The constructor
 * parses followers from the "friendJson" navigation parameter, then appends contacts stored under
 * the "phoneBookFriends" and "manualEntryContact" preferences. commandAction answers the form's
 * buttons: it imports phone contacts on a background thread, opens manual entry, or builds
 * pendingJson with buildSyncPayload and passes it to updateFollowers. On success it leaves this
 * screen and opens MYFRIEND_Screen with the JSON the server returned.
 */
package unnamed;

import com.fendatra.seemee.main.SeeMyLife;
import com.fendatra.seemee.main.ScreenManager;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMList;

public class FriendListScreen extends ScreenManager
{
	private FriendsForm ui;
    /**
     * Holds the parsed followers first, then phone book contacts, then manual contacts;
     * collectSelectedFriends maps form label i to element i here, so this order must match the
     * labels.
     */
    public Vector friends;
    /**
     * Kept after its preference is removed, so the update command can still send these contacts;
     * emptied only after a successful update.
     */
    private Vector phoneBookContacts;
    private Vector manualContacts;
    private Vector selectedFriends;
    /**
     * Written by buildSyncPayload and read right after by the updateFollowers call; the two steps
     * must run in that order.
     */
    private String pendingJson = "";
    /**
     * Static, so it outlives this screen; the update command runs only while it is true, and a
     * successful update resets it.
     */
    public static boolean friendsChanged = false;

    public FriendListScreen()
    {
        // The navigator's top parameters must contain "friendJson", or toString is called on null.
        friends = SeeMeeClient.parseFollowers(this.getNavigator().peekParams().get(
                "friendJson").toString());

        // check if the addressbook was added to list
		phoneBookContacts = (Vector)getPreference("phoneBookFriends");
		if(phoneBookContacts != null){
		if(phoneBookContacts.size()> 0){
			for(int i=0;i<phoneBookContacts.size();i++){
				MessageInfo contact = (MessageInfo)phoneBookContacts.elementAt(i);

			    // Phone contacts go after the parsed followers, so label indexes past the follower
			    // count point at them.
			    friends.addElement(contact);

			}
			// Removed once copied, so building this screen again does not add the same phone
			// contacts twice; manual contacts stay stored until an update succeeds.
			removePreference("phoneBookFriends");

		}
	  }
		//Manual friends ..
		manualContacts= (Vector)getPreference("manualEntryContact");

		if(manualContacts !=null){
			if(manualContacts.size()>0){
				for(int i=0;i<manualContacts.size();i++){
			    MessageInfo contact = (MessageInfo)manualContacts.elementAt(i);

			    friends.addElement(contact);
				}
			}

		}
        ui = new FriendsForm(this);
        screen = ui;
        // The screen is still built and shown when the list is empty; only a notice is added.
        if (friends.size() == 0)
            Dialogs.show("Sorry you don't have friends.", "Ok", "");
	}

    // Handle from the UI
    public final void commandAction(CommandEvent e)
    {
        // Events from any other source are ignored.
        if (e.getSource() instanceof Command2)
        {
            Command2 cmd = e.getCommand();
            if (cmd == ui.addFromContactsButton)
            {

                showProgress("Loading ....");
    	    	try {

	    	        // The first contact list is used; if the device reports none, pims[0] throws
	    	        // and the catch below reports it.
	    	        String[] pims= PIM.getInstance().listPIMLists(PIM.CONTACT_LIST);

	    	        PIMList phonebook = PIM.getInstance().openPIMList( PIM.CONTACT_LIST, PIM.READ_WRITE,pims[0]);
	    	        // The import starts only when the list has at least one item, and the progress
	    	        // indicator stays up for the task to handle.
	    	        if(phonebook != null && phonebook.items().hasMoreElements())
	    	        	new Thread(new ShowPhoneContactsTask(this, phonebook)).start();
	    	        else
	    	        {
	    	        	hideProgress();
	    	        	Dialogs.show("No Phone book contacts. ", "Ok", ""); //$NON-NLS-1$
	    	        }

    	    	} catch (Exception ex) {
    	    		hideProgress();
    	    		ex.printStackTrace();
    	    		Dialogs.show(ex.getMessage(), "Ok", ""); //$NON-NLS-1$

    	     	}

            }
            else if (cmd == ui.updateButton)
            {
                if (!friendsChanged)
                {
                    Dialogs.show("No new contacts are added to update.", "Ok",
                            "");
                    return;
                }
                // friendLabels come from the form, so an empty form blocks the update even when
                // friendsChanged is set.
                if (ui.friendLabels == null || ui.friendLabels.length <= 0)
                {
                    Dialogs.show("There are no friends to update.", "Ok", "");
                    return;
                }
                buildSyncPayload(cmd);
                showProgress("Updating  ....");
                // Runs on the event thread; resp[0] is a status ("success", "Nw" for a network
                // problem, or anything else for failure), and resp[1] holds the returned follower
                // JSON on success.
                String[] resp = getService().updateFollowers(SeeMyLife.SeeMeeID, SeeMyLife.SeeMeePassword,
                	pendingJson);

                if (resp[0].equals("success"))
                {
                	hideProgress();
                    friendsChanged = false;
                    // The sent contacts are emptied only now, so a failed update can be retried.
                    if (phoneBookContacts != null) {
                        phoneBookContacts.removeAllElements();
                    }
                    if (manualContacts != null) {
                        manualContacts.removeAllElements();
                    }
                    // Clears the shared friend cache, so the next screen relies on the JSON the
                    // server returned.
                    SeeMyLife.friendsList.removeAllElements();
                    // Now that the server has the manual contacts, the stored copy is dropped so
                    // they are not added again.
                    removePreference("manualEntryContact");
                	this.getNavigator().popAndDiscard();
                    Dialogs.show("Friend List updated sucessfully.", "Ok", "");
                    Hashtable parameters = new Hashtable();
                    // The returned json holds the updated followers
                    parameters.put("friendJson", resp[1]);
                    this.navigateTo("MYFRIEND_Screen", parameters, true);
                }else if(resp[0].equals("Nw")){
						hideProgress();
						Dialogs.show("Info", "Network Problem Please try again.", "Ok", "");
				}else{
						hideProgress();
						Dialogs.show("Info", "Friend List not updated , Plz try Again.","Ok" , "");

				}

            }
            else if (cmd == ui.addManuallyButton)
            {
            	 navigateTo("MANUALCONTACT_Screen", null, true);
            }
            else if (cmd == ui.referButton)
            {
            	showProgress("Loading ...");
            	try{

	    	        String[] pims= PIM.getInstance().listPIMLists(PIM.CONTACT_LIST);

    	               PIMList phonebook = PIM.getInstance().openPIMList( PIM.CONTACT_LIST, PIM.READ_WRITE,pims[0]);

    	               // Unlike the import command, a null list is not checked here; the exception
    	               // would reach the catch below.
    	               if(!( phonebook.items().hasMoreElements() ))
    	               {
    	            	    hideProgress();
    	            	   Dialogs.show("No Phone book contacts .","Ok","");
    	               }
    	               else
    	                   new Thread(new PhoneBookImporter(this,phonebook)).start();

            	}
            	catch(Exception ex){
      	    		hideProgress();
      	    		ex.printStackTrace();
                   Dialogs.show(ex.getMessage(), "Ok", ""); //$NON-NLS-1$

      	     }
            }
            else if (cmd == ui.deleteButton)
            {
                if (ui.friendLabels == null || ui.friendLabels.length <= 0)
                {
                    Dialogs.show("There are no friends to delete.", "Ok", "");
                    return;
                }
                showProgress("Deleting ....");
                // Unlike update, the delete command needs no friendsChanged flag; it sends only
                // the checked labels.
                buildSyncPayload(cmd);
                String[] resp = getService().updateFollowers(SeeMyLife.SeeMeeID,
                        SeeMyLife.SeeMeePassword, pendingJson);

                if (resp[0].equals("success"))
                {
                	this.getNavigator().popAndDiscard();
                    Hashtable parameters = new Hashtable();
                    // The returned json will be set
                    parameters.put("friendJson", resp[1]);
                    navigateTo("MYFRIEND_Screen", parameters, true);
                }
                else if(resp[0].equals("Nw")){
						hideProgress();
						Dialogs.show("Network Problem ,Please try again.", "Ok", "");
				}else{
						hideProgress();
						Dialogs.show("Not Deleted ,Please try again.", "Ok", "");

				}
            }
            else if (cmd == ui.backButton)
            {
                this.goBack();
            }
        }
    }

    /**
     * Builds the JSON sent to the server: added contacts for the update
     * command, selected friends for the delete command.
     * @param cmd the command that was chosen
     */
    private void buildSyncPayload(Command2 cmd)
    {
        JsonObject finalObj = new JsonObject();
        JsonArray syncAry = new JsonArray();
        try
        {
            // For update, "add" gets one object per stored contact with "contact" (its url) and
            // "name" (its title), and "delete" is empty; e.g. one manual contact gives an add
            // array of one object.
            if (cmd == ui.updateButton)
            {
                if(phoneBookContacts!=null){

					for(int i=0;i<phoneBookContacts.size();i++)
					{
						JsonObject msgObject = new JsonObject();
		                MessageInfo contact = (MessageInfo)phoneBookContacts.elementAt(i);
		                msgObject.put("contact", contact.getUrl());
		                msgObject.put("name", contact.getTitle());
		                syncAry.add(msgObject);
		            }
				}
                if(manualContacts!=null)
                {
					for(int i=0;i<manualContacts.size();i++)
					{
					JsonObject msgObject = new JsonObject();
					MessageInfo contact = (MessageInfo)manualContacts.elementAt(i);
		                    msgObject.put("contact", contact.getUrl());
		                    msgObject.put("name", contact.getTitle());
		                    syncAry.add(msgObject);
		        	 }
				}
                Vector delete = new Vector();
                finalObj.put("add", syncAry);
                finalObj.put("delete", delete);
                pendingJson = finalObj.toString();
            }
            else if (cmd == ui.deleteButton)
            {
                // For delete, "delete" gets the bare url strings of the checked friends and "add"
                // is empty; e.g. checking labels 0 and 2 sends the urls of friends 0 and 2.
                collectSelectedFriends();
                for (int i = 0; i < selectedFriends.size(); i++)
                {
                    syncAry.add(((MessageInfo) selectedFriends.elementAt(i)).getUrl());
                }
                finalObj.put("add",  new Vector());
                finalObj.put("delete", syncAry);
                pendingJson = finalObj.toString();
            }
        }
        catch (Exception ex)
        {
            Dialogs.show(ex.getMessage(), "Ok", "Cancel");
        }
    }

    private void collectSelectedFriends()
    {
        // With no labels, selectedFriends is not rebuilt and keeps its earlier value; the delete
        // command checks for labels before calling here.
        if (ui.friendLabels.length > 0)
        {
            selectedFriends = new Vector();
            for (int i = 0; i < ui.friendLabels.length; i++)
            {
                if (ui.friendLabels[i].isSelected())
                {
                    System.out.println(i + "");
                    // Relies on friendLabels being in the same order and count as friends; a label
                    // index beyond friends would throw.
                    selectedFriends.addElement(friends.elementAt(i));
                }
            }
        }
    }
}
