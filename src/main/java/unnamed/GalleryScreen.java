package unnamed;

import com.fendatra.seemee.main.MainForm;

/**
 * Lists the videos found on the memory card; picking one reaches the controller with the list as
 * the event's source.
 */
public final class GalleryScreen extends MainForm {

    public ListBox videoList;

    public Command2 backCommand;

    private Container contentPanel;

    /**
     * With a null controller nothing is built and videoList stays null.
     */
    public GalleryScreen(GalleryController controller) {
        if (controller == null) {
            return;
        }
        try {
            setLayout(new BorderLayout());
            setTitle("Gallery");
            setScrollable(true);
            contentPanel = new Container(new Layout(2));

            videoList = new ListBox();
            videoList.setModel(new ItemList());
            videoList.setRenderer(new ListRenderer());
            // One row per video, shown by file name, in the order of the controller's list.
            if (controller.galleryList != null) {
                for (int i = 0; i < controller.galleryList.size(); i++) {
                    videoList.addItem(((NameValuePair) controller.galleryList.elementAt(i)).getName());
                }
            }
            videoList.addSelectionListener(controller);
            contentPanel.addComponent(videoList);
            add("Center", contentPanel);

            backCommand = new Command2("Back", 1);
            addCommand(backCommand);
            setCommandListener(controller);
        } catch (Exception e) {
        }
    }
}
