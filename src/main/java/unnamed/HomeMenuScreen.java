/*
 * Builds the home menu: the greeting and a banner title bar in the north, a three-row centre
 * panel, a bottom row of five icons and six menu commands. The icons, title bar and commands all
 * report to the given controller. With a null controller nothing is built.
 */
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
            try {
                setLayout(new BorderLayout());
                bottomPanel = new Container(new GridLayout(1, 5));
                // The centre grid has three rows either way; the flag only decides whether an
                // extra icon fills the first row.
                if (SeeMyLife.isProffesionalVideoRecorded) {
                    centerPanel = new Container(new GridLayout(3, 1));
                    sveetIcon = new MarqueeLabel(Image2.load("/personalSveet.png"));

                    sveetIcon.setPadding(4);

                } else {
                    centerPanel = new Container(new GridLayout(3, 1));
                }
                greetingLabel = new MarqueeLabel("Hi : " + SeeMyLife.SeeMeeName);
                // The title bar shows the current ad banner image and reports selection to the
                // controller like the icons.
                titleBar = new SelectableItem(AdBanner.adImage);
                addComponent(titleBar);
                titleBar.setListener(controller);
                logoLabel = new MarqueeLabel(resources.getImage("logo"));
                logoLabel.setPadding(4);
                ticker = new TextField("");

                // The ticker is sized to the full screen width and 10 pixels tall.
                ticker.setPreferredSize(new Dimension(getScreenWidth(), 10));
                friendsIcon = new SelectableItem(resources.getImage("friends_f"));
                playIcon = new SelectableItem(resources.getImage("play_f"));
                recordIcon = new SelectableItem(resources.getImage("record_f"));
                shareIcon = new SelectableItem(resources.getImage("share_f"));
                inboxIcon = new SelectableItem(resources.getImage("inbox_f"));
                // Each command gets a distinct id from 1 to 6.
                shareLaterCommand = new Command2("Share Later", 1);
                galleryCommand = new Command2("Gallery", 2);
                myAccountCommand = new Command2("MyAccount", 3);
                aboutUsCommand = new Command2("AboutUs", 4);
                signOutCommand = new Command2("SignOut", 5);
                exitCommand = new Command2("Exit", 6);
                addComponent(friendsIcon);
                addComponent(playIcon);
                addComponent(recordIcon);
                addComponent(shareIcon);
                addComponent(inboxIcon);
                friendsIcon.setPadding(4);
                playIcon.setPadding(4);
                recordIcon.setPadding(4);
                shareIcon.setPadding(4);
                inboxIcon.setPadding(4);
                friendsIcon.setListener(controller);
                playIcon.setListener(controller);
                recordIcon.setListener(controller);
                shareIcon.setListener(controller);
                inboxIcon.setListener(controller);
                add("North", greetingLabel);
                add("North", titleBar);
                if (SeeMyLife.isProffesionalVideoRecorded) {
                    centerPanel.addComponent(sveetIcon);
                    centerPanel.addComponent(logoLabel);
                    centerPanel.addComponent(ticker);
                } else {
                    centerPanel.addComponent(logoLabel);
                    // An empty label fills the row the extra icon would take, keeping the ticker
                    // in the third row.
                    centerPanel.addComponent(new MarqueeLabel());
                    centerPanel.addComponent(ticker);
                }
                add("Center", centerPanel);
                bottomPanel.addComponent(friendsIcon);
                bottomPanel.addComponent(playIcon);
                bottomPanel.addComponent(recordIcon);
                bottomPanel.addComponent(shareIcon);
                bottomPanel.addComponent(inboxIcon);
                add("South", bottomPanel);
                // Commands are added from Exit down to Share Later, the reverse of their id order.
                addCommand(exitCommand);
                addCommand(signOutCommand);
                addCommand(aboutUsCommand);
                addCommand(myAccountCommand);
                addCommand(galleryCommand);
                addCommand(shareLaterCommand);
            } catch (Exception e) {
                // A failure part way through leaves the form partly built, but the command
                // listener is still set below.
                e.printStackTrace();
            }
            this.setCommandListener(controller);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }
}
