/*
 * Builds a share form with one message field, marked focused, and Back and Followers commands
 * whose presses go to the FollowersScreen passed in. The field is public so the listener can read
 * the message.
 */
package unnamed;

import com.fendatra.seemee.main.MainForm;

/**
 * Message form for sharing with the followers: the message to send and the command that fetches
 * the followers.
 */
public final class CommandSet extends MainForm {

    private MarqueeLabel messageLabel;

    public TextField messageField;

    public Command2 followersCommand;

    public Command2 backCommand;

    public CommandSet(FollowersScreen screen) {

        // A null screen leaves the form empty, and any exception while building is swallowed.
        if (screen != null) {
            try {
                setLayout(new Layout(2));
                setTitle("Share");
                messageLabel = new MarqueeLabel("Message :");
                messageField = new TextField(25);
                messageField.setFocus(true);
                messageField.setFocusable(true);
                messageField.getStyle().setBgColor(14014679);

                followersCommand = new Command2("Followers", 0);
                backCommand = new Command2("Back", 1);
                addComponent(messageLabel);
                addComponent(messageField);

                // Back has id 1 and Followers id 0, so the listener can tell them apart.
                addCommand(backCommand);
                addCommand(followersCommand);

                setCommandListener(screen);
            } catch (Exception e) {
            }
        }
    }

}
