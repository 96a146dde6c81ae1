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
    
    public VideoOptionsScreen(final VideoOptionsController listener) {
        // A null listener leaves the screen empty: no layout, buttons or back command are built.
        if (listener == null) {
            return;
        }
        try {
            this.setLayout(new BorderLayout());
            this.setScrollable(true);
            this.layout = new Container(new Layout(2));
            this.headerItem = new MarqueeLabel();
            this.footerItem = new MarqueeLabel();
            this.forwardButton = new SelectableItem(AppResources.get("forward"));
            this.addComponent(this.forwardButton);
            this.forwardButton.setListener(listener);
            // Each quality button exists only when the model has its URL; otherwise the field
            // stays null and is skipped when filling the grid.
            if (listener.model.getHighDownloadUrl() != null) {
                this.highDownloadButton = new SelectableItem(AppResources.get("highdownload"));
                this.highDownloadButton.setFocusable(true);
                this.addComponent(this.highDownloadButton);
                this.highDownloadButton.setListener(listener);
            }
            if (listener.model.getNormalDownloadUrl() != null) {
                this.normalDownloadButton = new SelectableItem(AppResources.get("normaldownload"));
                this.normalDownloadButton.setFocusable(true);
                this.addComponent(this.normalDownloadButton);
                this.normalDownloadButton.setListener(listener);
            }
            if (listener.model.getHighPlayUrl() != null) {
                this.highPlayButton = new SelectableItem(AppResources.get("highplay"));
                this.highPlayButton.setFocusable(true);
                this.addComponent(this.highPlayButton);
                this.highPlayButton.setListener(listener);
            }
            if (listener.model.getNormalPlayUrl() != null) {
                this.normalPlayButton = new SelectableItem(AppResources.get("normalplay"));
                this.normalPlayButton.setFocusable(true);
                this.addComponent(this.normalPlayButton);
                this.normalPlayButton.setListener(listener);
            }
            this.backCommand = new Command2("Back", 1);
            this.headerItem.setText(listener.model.getHeaderText());
            this.footerItem.setText(listener.model.getFooterText());
            this.layout.addItem(this.headerItem);
            this.layout.addItem(this.footerItem);
            // The 2x2 grid holds up to four buttons, filled in the order high download, normal
            // download, high play, normal play.
            final Container viewButtons = new Container(new GridLayout(2, 2));
            if (this.highDownloadButton != null) {
                viewButtons.addItem(this.highDownloadButton);
            }
            if (this.normalDownloadButton != null) {
                viewButtons.addItem(this.normalDownloadButton);
            }
            if (this.highPlayButton != null) {
                viewButtons.addItem(this.highPlayButton);
            }
            if (this.normalPlayButton != null) {
                viewButtons.addItem(this.normalPlayButton);
            }
            this.layout.addItem(viewButtons);
            this.layout.addItem(this.forwardButton);
            // The header, footer, grid and forward button go into the centre region of the border
            // layout.
            this.addComponent((Object)"Center", (Component)this.layout);
            this.addCommand(this.backCommand);
            this.setListener(listener);
        }
        catch (Exception ex) {
            // A failure partway through keeps the components added so far; the stack trace is
            // printed.
            ex.printStackTrace();
        }
    }
}
