package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fendatra.seemee.main.ScreenManager;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The toolkit's input paths: keys reach the listener a view registered; dialogs block and answer. */
public class ToolkitTest {

    @Test
    public void keyPressReachesTheRegisteredListener() throws Exception {
        Phone.start();
        ScreenManager.navigateTo("STARTUP_Screen", null, true);
        StartScreen start = Phone.waitFor(StartScreen.class);
        Phone.press(start.registerButton);
        Phone.waitFor(RegistrationForm.class);
    }

    @Test
    public void blockingDialogReturnsTheChosenCommand() throws Exception {
        Phone.start();
        final Command2[] answer = new Command2[1];
        Thread asker = new Thread(() -> answer[0] = Dialogs.confirm("Info", "Do you want SignOut?",
                new Command2("Ok"), new Command2("Cancel")));
        asker.start();
        Phone.waitForDialog("Do you want SignOut?");
        Phone.sleep(300);
        assertTrue("still waiting", asker.isAlive());
        Phone.command("Cancel");
        asker.join(5000);
        assertEquals("Cancel", answer[0].getCommandName());
        assertTrue(!(Phone.screen() instanceof AsyncJob));
    }

    @Test
    public void progressDialogShowsOverTheFormAndHides() throws Exception {
        Phone.start();
        BaseScreen form = Phone.form();
        ScreenManager.showProgress("loading....");
        Phone.waitForDialog("loading....");
        assertSame(form, Phone.form());
        ScreenManager.hideProgress();
        Phone.waitUntil(() -> Phone.screen() == form);
    }

    @Test
    public void arrowKeysMoveTheFocusThroughTheForm() throws Exception {
        Phone.start();
        ScreenManager.navigateTo("STARTUP_Screen", null, true);
        StartScreen start = Phone.waitFor(StartScreen.class);
        assertTrue(start.signInButton.hasFocus());
        Phone.key(Canvas.DOWN);
        assertTrue(start.registerButton.hasFocus() && !start.signInButton.hasFocus());
        Phone.key(Canvas.UP);
        assertTrue(start.signInButton.hasFocus());
    }
}
