/*
 * Hides the progress indicator and saves as preferences the current id, name, phone and client
 * version, plus the password typed into the login form. It then clears the message, video path and
 * blog request id and navigates to the main menu, so the screen's form must already be built.
 */
package unnamed;

import com.fendatra.seemee.main.ScreenManager;
import com.fendatra.seemee.main.SeeMyLife;

final class SessionInitTask implements Runnable
{
   private final LoginScreen screen;

   SessionInitTask(LoginScreen screen)
   {
      this.screen = screen;
   }

   public final void run()
   {
      ScreenManager.hideProgress();
      screen.putPreference("seemeeID", SeeMyLife.SeeMeeID);
      screen.putPreference("seemeeName", SeeMyLife.SeeMeeName);
      screen.putPreference("seemeePassword", screen.form.passwordField.getText());
      screen.putPreference("seemeePhone", SeeMyLife.SeeMeePhoneNumber);
      screen.putPreference("seemeeVersion", SeeMyLife.CLIENT_VERSION);
      screen.putPreference("message", "");
      screen.putPreference("videopath", "");
      screen.putPreference("seemeeBlogRequestId", "");
      LoginScreen.navigateTo("MAINMENU_Screen", null, true);
   }
}
