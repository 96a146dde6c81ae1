/*
 * Drives the running program through Phone to check screen navigation: a known screen name opens
 * its screen and Back returns to the start screen, the history singleton pops null from a single
 * entry, and an unknown name leaves the shown form unchanged. Phone.start launches the emulator
 * only once, so tests share its state.
 */
package unnamed;

import static org.junit.Assert.assertNull;

import com.fendatra.seemee.main.ScreenHistory;
import com.fendatra.seemee.main.ScreenManager;
import com.fendatra.seemee.main.SeeMyLife;

import org.junit.Test;

/** Screen names open their controllers; commands reach them; Back returns. */
public class NavigationTest {

    @Test
    public void aScreenNameOpensItsControllerAndItsCommandReachesIt() throws Exception {
        Phone.start();
        Phone.waitFor(StartScreen.class);
        ScreenManager.navigateTo("ABOUTUS_Screen", null, true);
        Phone.waitFor(AboutUsScreen.class);
        Phone.command("Back");
        Phone.waitFor(StartScreen.class);
    }

    @Test
    public void backFromTheOnlyEntryOfTheHistoryFindsNone() {
        ScreenHistory history = ScreenHistory.getInstance();
        // The history is a shared singleton that earlier navigation fills, so it is cleared first;
        // otherwise pop could return an older entry.
        history.clear();
        history.push("ABOUTUS_Screen", null);
        assertNull(history.pop());
        // A second pop checks that the history, once emptied, still answers null.
        assertNull(history.pop());
    }

    @Test
    public void unknownNameOpensNothing() throws Exception {
        Phone.start();
        BaseScreen shown = Phone.form();
        assertNull(SeeMyLife.getInstance().getMVC().getScreenClass("NOSUCH_Screen"));
        ScreenManager.navigateTo("NOSUCH_Screen", null, true);
        // Lets the queued navigation run before the form is compared, so the check is not made too
        // early.
        Phone.idle();
        org.junit.Assert.assertSame(shown, Phone.form());
    }
}
