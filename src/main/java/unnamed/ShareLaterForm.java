package unnamed;

import com.fendatra.seemee.main.MainForm;

/**
 * Share later form: a calendar to pick the day the video is delivered on.
 */
public final class ShareLaterForm extends MainForm {

    private MarqueeLabel dateLabel;

    public CalendarPanel dateField;

    public Command2 loadCommand;

    public Command2 backCommand;

    /**
     * A null screen leaves an empty form.
     */
    public ShareLaterForm(FollowersScreen2 screen) {
        if (screen == null) {
            return;
        }
        try {
            setLayout(new BorderLayout());
            setTitle("Share Later");
            dateLabel = new MarqueeLabel("Select Date :");
            dateField = new CalendarPanel();

            loadCommand = new Command2("Next", 0);
            backCommand = new Command2("Back", 1);
            add("North", dateLabel);
            add("Center", dateField);

            addCommand(backCommand);
            addCommand(loadCommand);
            setCommandListener(screen);
        } catch (Exception e) {
        }
    }
}
