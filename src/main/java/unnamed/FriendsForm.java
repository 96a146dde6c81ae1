/*
 * Builds a friends screen that shows one label per entry of the app's friends vector in a vertical
 * panel at the centre, and a command bar showing the ad image in a panel at the bottom. Six
 * commands are added, and both the command bar and the form's commands report to the same app
 * object passed in.
 */
package unnamed;

import com.fendatra.seemee.main.MainForm;
import java.util.Vector;

public final class FriendsForm extends MainForm
{
    private Container friendsPanel;
    private Container buttonPanel;
    private Vector friends;
    public Command2 referButton;
    public Command2 addManuallyButton;
    public Command2 addFromContactsButton;
    public Command2 deleteButton;
    public Command2 updateButton;
    public Command2 backButton;
    public Label[] friendLabels;
    private FriendListScreen app;
    public SelectableItem commandBar;
    public FriendsForm(FriendListScreen app) {
        // With a null app the constructor returns before setting a layout or adding anything.
        if(app == null)
            return;
        // Any exception while building is swallowed, leaving whatever had been added up to that
        // point.
        try {
            this.app = app;
            setLayout(new BorderLayout());
            setTitle("My Friends");
            friendsPanel = new Container(new Layout(2));
            friendsPanel.setOpaque(true);
            buttonPanel = new Container();
            buttonPanel.setOpaque(false);
            commandBar = new SelectableItem(AdBanner.adImage);
            this.setCommandBar(commandBar);
            commandBar.setListener(app);
            // Sizes the bottom panel to the command bar's height so the bar fills that strip.
            buttonPanel.setHeight(commandBar.getHeight());
            buttonPanel.addComponent(commandBar);
            backButton = new Command2("Back",0);
            deleteButton = new Command2("Delete Friends",5);
            addFromContactsButton = new Command2("Add From Contacts",4);
            addManuallyButton = new Command2("Add Friends Manually",3);
            referButton = new Command2("Refer a friend",1);
            updateButton = new Command2("Update",6);

            addCommand(backButton);
            addCommand(deleteButton);
            addCommand(addFromContactsButton);
            addCommand(addManuallyButton);
            addCommand(referButton);
            addCommand(updateButton);
            setCommandListener(app);
            // Shares the app's vector rather than taking a copy; each element is cast to
            // MessageInfo below.
            friends = this.app.friends;
            if(!(friends.isEmpty()))
            {
                if(friends.size()>0)
                {
                    friendLabels = new Label[friends.size()];
                    for(int i=0;i < friends.size();i++)
                    {
                        MessageInfo info = (MessageInfo)friends.elementAt(i);
                        // Each label reads as the entry's title, a colon, and its URL.
                        friendLabels[i] = new Label(info.getTitle()+": "+info.getUrl());
                        friendLabels[i].getStyle().setBgColor(0xc0c7ca);
                        friendLabels[i].getFocusedStyle().setBgColor(0x828b8e);
                        friendsPanel.addComponent(friendLabels[i]);
                        this.refresh();
                    }
                    // Only reached when at least one label exists, so index 0 is valid; the first
                    // friend is shown bold and underlined.
                    friendLabels[0].setBold(true);
                    friendLabels[0].setUnderlined(true);
                }
            }
            add("Center",friendsPanel);
            add("South",buttonPanel);
        }
        catch(Exception e)
        {

        }
    }


}
