/*
 * Wraps BrowseScreen in a ScreenManager and handles its only command, Back, by returning to the
 * previous screen.
 */
package unnamed;

import com.fendatra.seemee.main.ScreenManager;

/**
 * Browse menu screen.
 *
 */
public class BrowseMenuScreen extends ScreenManager {

    /**
     * browseScreen brows menu screen.
     */
    private BrowseScreen browseScreen = new BrowseScreen(this);

    /**
     * Screen Constructor.
     */
    public BrowseMenuScreen() {
        this.screen = browseScreen;
    }

    public final void commandAction(final CommandEvent ce) {

        if (ce.getSource() instanceof Command2) {
            if (ce.getCommand() == browseScreen.backCommand) {
                goBack();
            }
        }
    }
}
