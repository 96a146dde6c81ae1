/*
 * Shows the registration-success form and navigates to the login screen when its OK command fires;
 * every other event is ignored.
 */
package unnamed;

import com.fendatra.seemee.main.ScreenManager;

public class StartScreen2 extends ScreenManager
{

   private RegistrationSuccessForm form;

   public StartScreen2()
   {
      this.form = new RegistrationSuccessForm(this);

      this.screen = form;
   }

   public final void commandAction(CommandEvent ce)
   {
      if (ce.getSource() instanceof Command2)
      {
         Command2 command = ce.getCommand();
         if (command == form.okButton)
         {
            navigateTo("LOGIN_Screen", null, true);
         }

      }

   }
}
