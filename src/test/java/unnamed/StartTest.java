/*
 * Signs in as the premium seed account from the startup screen, then restarts the MIDlet and
 * expects the main menu to greet Ravi Kumar with no further login request.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The MIDlet in the headless emulator: the startup screen, then the saved login at the next start. */
public class StartTest {

    @Test
    public void startupScreenWithoutLoginThenMainMenuWithSavedPremiumLogin() throws Exception {
        Phone.start();
        StartScreen start = Phone.waitFor(StartScreen.class);
        Phone.press(start.signInButton);
        LoginScreen3 login = Phone.waitFor(LoginScreen3.class);
        Phone.type(login.idField, "ravi@mail.example");
        Phone.type(login.passwordField, "ravi1234");
        Phone.command("Login");
        Phone.waitFor(HomeMenuScreen.class);
        // Counted after the first login, so the equality after the restart shows that the saved
        // login was used without another login request.
        int logins = Phone.server.requests("/TestSeeMee/login");

        Phone.restart();
        Phone.waitFor(HomeMenuScreen.class);
        assertEquals("Hi : Ravi Kumar", Phone.dialogText().substring(0, 15));
        assertEquals(logins, Phone.server.requests("/TestSeeMee/login"));
    }
}
