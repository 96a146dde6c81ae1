package unnamed;

import com.fendatra.seemee.main.MainForm;
import com.fendatra.seemee.main.SeeMyLife;

public final class HomeMenuScreen extends MainForm {
    public SelectableItem friendsIcon;
    public SelectableItem playIcon;
    public SelectableItem recordIcon;
    public SelectableItem shareIcon;
    public SelectableItem inboxIcon;
    public SelectableItem titleBar;
    public Command2 shareLaterCommand;
    public Command2 galleryCommand;
    public Command2 myAccountCommand;
    public Command2 aboutUsCommand;
    public Command2 signOutCommand;
    public Command2 exitCommand;
    private Container bottomPanel;
    private Container centerPanel;
    private MarqueeLabel greetingLabel;
    private MarqueeLabel logoLabel;
    private MarqueeLabel sveetIcon;
    public TextField ticker;

    public HomeMenuScreen(final HomeController controller) {
        if (controller == null) {
            return;
        }
        try {
            final HomeMenuScreen screen = this;
            try {
                screen.setLayout(new BorderLayout());
                screen.bottomPanel = new Container(new GridLayout(1, 5));
                if (SeeMyLife.isProffesionalVideoRecorded) {
                    screen.centerPanel = new Container(new GridLayout(3, 1));
                    screen.sveetIcon = new MarqueeLabel(Image2.load("/personalSveet.png"));

                    screen.sveetIcon.setPadding(4);

                } else {
                    screen.centerPanel = new Container(new GridLayout(3, 1));
                }
                screen.greetingLabel = new MarqueeLabel("Hi : " + SeeMyLife.SeeMeeName);
                screen.titleBar = new SelectableItem(AdBanner.adImage);
                screen.addComponent(screen.titleBar);
                screen.titleBar.setListener(controller);
                screen.logoLabel = new MarqueeLabel(screen.resources.getImage("logo"));
                screen.logoLabel.setPadding(4);
                screen.ticker = new TextField("");

                screen.ticker.setPreferredSize(new Dimension(screen
                        .getScreenWidth(), 10));
                screen.friendsIcon = new SelectableItem(screen.resources.getImage("friends_f"));
                screen.playIcon = new SelectableItem(screen.resources.getImage("play_f"));
                screen.recordIcon = new SelectableItem(screen.resources.getImage("record_f"));
                screen.shareIcon = new SelectableItem(screen.resources.getImage("share_f"));
                screen.inboxIcon = new SelectableItem(screen.resources.getImage("inbox_f"));
                screen.shareLaterCommand = new Command2("Share Later", 1);
                screen.galleryCommand = new Command2("Gallery", 2);
                screen.myAccountCommand = new Command2("MyAccount", 3);
                screen.aboutUsCommand = new Command2("AboutUs", 4);
                screen.signOutCommand = new Command2("SignOut", 5);
                screen.exitCommand = new Command2("Exit", 6);
                screen.addComponent(screen.friendsIcon);
                screen.addComponent(screen.playIcon);
                screen.addComponent(screen.recordIcon);
                screen.addComponent(screen.shareIcon);
                screen.addComponent(screen.inboxIcon);
                screen.friendsIcon.setPadding(4);
                screen.playIcon.setPadding(4);
                screen.recordIcon.setPadding(4);
                screen.shareIcon.setPadding(4);
                screen.inboxIcon.setPadding(4);
                screen.friendsIcon.setListener(controller);
                screen.playIcon.setListener(controller);
                screen.recordIcon.setListener(controller);
                screen.shareIcon.setListener(controller);
                screen.inboxIcon.setListener(controller);
                screen.add("North", screen.greetingLabel);
                screen.add("North", screen.titleBar);
                if (SeeMyLife.isProffesionalVideoRecorded) {
                    screen.centerPanel.addComponent(screen.sveetIcon);
                    screen.centerPanel.addComponent(screen.logoLabel);
                    screen.centerPanel.addComponent(screen.ticker);
                } else {
                    screen.centerPanel.addComponent(screen.logoLabel);
                    screen.centerPanel.addComponent(new MarqueeLabel());
                    screen.centerPanel.addComponent(screen.ticker);
                }
                screen.add("Center", screen.centerPanel);
                screen.bottomPanel.addComponent(screen.friendsIcon);
                screen.bottomPanel.addComponent(screen.playIcon);
                screen.bottomPanel.addComponent(screen.recordIcon);
                screen.bottomPanel.addComponent(screen.shareIcon);
                screen.bottomPanel.addComponent(screen.inboxIcon);
                screen.add("South", screen.bottomPanel);
                screen.addCommand(screen.exitCommand);
                screen.addCommand(screen.signOutCommand);
                screen.addCommand(screen.aboutUsCommand);
                screen.addCommand(screen.myAccountCommand);
                screen.addCommand(screen.galleryCommand);
                screen.addCommand(screen.shareLaterCommand);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.setCommandListener(controller);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }
}
