package unnamed;

import com.fendatra.seemee.main.MainForm;

/**
 * Lists the friends as check boxes, each shown as "name: contact", to pick whom the video goes
 * to.
 */
public final class UploadForm extends MainForm
{
    private Container friendsPanel;
    public Command2 backCommand;
    public Command2 uploadCommand;
    public Label[] contactItems;

    /**
     * With a null screen the form stays empty.
     */
    public UploadForm(VideoUploadScreen screen) {
        if (screen == null)
            return;
        try {
            setLayout(new BorderLayout());
            setTitle("Select Friends");
            setScrollable(true);
            friendsPanel = new Container(new Layout(2));

            backCommand = new Command2("Back", 0);
            uploadCommand = new Command2("Upload", 1);
            addCommand(backCommand);
            addCommand(uploadCommand);
            setCommandListener(screen);

            // One check box per friend, in the order of the screen's friend list.
            if (screen.friends != null) {
                contactItems = new Label[screen.friends.size()];
                for (int i = 0; i < screen.friends.size(); i++) {
                    contactItems[i] = new Label(screen.friends.elementAt(i).toString());
                    contactItems[i].getStyle().setBgColor(0xC0C7CA);
                    contactItems[i].getFocusedStyle().setBgColor(0x828B8E);
                    friendsPanel.addComponent(contactItems[i]);
                }
            } else {
                contactItems = new Label[0];
            }
            add("Center", friendsPanel);
        }
        catch (Exception e)
        {

        }
    }
}
