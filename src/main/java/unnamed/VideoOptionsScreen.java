/*
 * Builds a screen of option buttons for the model held by a VideoDetailsScreen, which also
 * receives every button event and command. The forward button is always made. Each of the other
 * four buttons exists only when its model value is non-null, so a null field means that option is
 * absent. Header and footer labels, a 2-by-2 button grid and the forward button go into one
 * container placed at the center of the form.
 */
package unnamed;

import com.fendatra.seemee.main.MainForm;

public final class VideoOptionsScreen extends MainForm
{
    private Container layout;
    private MarqueeLabel headerItem;
    private MarqueeLabel footerItem;
    public SelectableItem forwardButton;
    public SelectableItem highDownloadButton;
    public SelectableItem normalDownloadButton;
    public SelectableItem highPlayButton;
    public SelectableItem normalPlayButton;
    public Command2 backCommand;
    
    public VideoOptionsScreen(final VideoDetailsScreen listener) {
        // With a null listener the constructor returns at once, leaving every field null and the
        // form empty.
        if (listener == null) {
            return;
        }
        try {
            this.setLayout(new BorderLayout());
            this.setScrollable(true);
            this.layout = new Container(new Layout(2));
            this.headerItem = new MarqueeLabel();
            this.footerItem = new MarqueeLabel();
            this.forwardButton = new SelectableItem(ResourceLoader.getImage("forward"));
            this.addComponent(this.forwardButton);
            this.forwardButton.setListener(listener);
            // In order, getNote, getLabel, getCode and getValue decide whether the high download,
            // normal download, high play and normal play buttons are made.
            if (listener.model.getNote() != null) {
                this.highDownloadButton = new SelectableItem(ResourceLoader.getImage("highdownload"));
                this.highDownloadButton.setFocusable(true);
                this.addComponent(this.highDownloadButton);
                this.highDownloadButton.setListener(listener);
            }
            if (listener.model.getLabel() != null) {
                this.normalDownloadButton = new SelectableItem(ResourceLoader.getImage("normaldownload"));
                this.normalDownloadButton.setFocusable(true);
                this.addComponent(this.normalDownloadButton);
                this.normalDownloadButton.setListener(listener);
            }
            if (listener.model.getCode() != null) {
                this.highPlayButton = new SelectableItem(ResourceLoader.getImage("highplay"));
                this.highPlayButton.setFocusable(true);
                this.addComponent(this.highPlayButton);
                this.highPlayButton.setListener(listener);
            }
            if (listener.model.getValue() != null) {
                this.normalPlayButton = new SelectableItem(ResourceLoader.getImage("normalplay"));
                this.normalPlayButton.setFocusable(true);
                this.addComponent(this.normalPlayButton);
                this.normalPlayButton.setListener(listener);
            }
            this.backCommand = new Command2("Back", 1);
            this.headerItem.setText(listener.model.getHeader());
            this.footerItem.setText(listener.model.getFooter());
            this.layout.addComponent(this.headerItem);
            this.layout.addComponent(this.footerItem);
            // Only the buttons that were created go into the grid, always in the order high
            // download, normal download, high play, normal play.
            final Container viewButtons = new Container(new GridLayout(2, 2));
            if (this.highDownloadButton != null) {
                viewButtons.addComponent(this.highDownloadButton);
            }
            if (this.normalDownloadButton != null) {
                viewButtons.addComponent(this.normalDownloadButton);
            }
            if (this.highPlayButton != null) {
                viewButtons.addComponent(this.highPlayButton);
            }
            if (this.normalPlayButton != null) {
                viewButtons.addComponent(this.normalPlayButton);
            }
            this.layout.addComponent(viewButtons);
            // The forward button is added last, after the grid.
            this.layout.addComponent(this.forwardButton);
            this.add("Center", this.layout);
            this.addCommand(this.backCommand);
            // Commands go to the same listener that handles the button events.
            this.setCommandListener(listener);
        }
        catch (Exception ex) {
            // A failure is only printed, so the form keeps whatever was added before it.
            ex.printStackTrace();
        }
    }
}
