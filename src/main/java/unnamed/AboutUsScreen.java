package unnamed;

import com.fendatra.seemee.main.MainForm;

/**
 * screen class for aboutus.
 */
public final class AboutUsScreen extends MainForm {

    /**
     * aboutText Field describing aboutText.
     */
    private Image2 aboutText;

    /**
     * backCommand Field describing backCommand.
     */
    public Command2 backCommand;

    /**
     * Field describing form.
     */
    private Container form;

    /**
     * Screen Constructor.
     * @param screen Screen on which Listener is added
     */
    public AboutUsScreen(final BackScreen screen) {

        if (screen == null) {
            return;
        }
        setLayout(new BorderLayout());
        form = new Container();
        aboutText = ResourceLoader.getImage("aboutUs");
        backCommand = new Command2("Back");
        form.addComponent(new MarqueeLabel(aboutText));
        add("Center", form);
        addCommand(backCommand);
        setCommandListener(screen);
    }

}
