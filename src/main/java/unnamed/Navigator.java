package unnamed;

import com.fendatra.seemee.main.ScreenManager;

import java.util.Hashtable;

/**
 * My Account screen: leads to change password, edit profile and the packages.
 */
public class Navigator extends ScreenManager
{

   private MyAccountScreen form;

   public Navigator()
   {
      form = new MyAccountScreen(this);
      screen = form;
   }

   public final void commandAction(CommandEvent ce)
   {
      if (ce.getSource() instanceof Command2)
      {
         if (ce.getCommand() == form.backCommand)
         {
            goBack();
         }
         else if (ce.getCommand() == form.packagesCommand)
         {
            navigateTo("PACKAGES_Screen", null, true);
         }
      }
      else if (ce.getSource() instanceof CalendarDay)
      {
         CalendarDay item = (CalendarDay) ce.getSource();
         if (item == form.changePasswordItem)
         {
            navigateTo("CHANGEPASSWORD_Screen", null, true);
         }
         else if (item == form.editProfileItem)
         {
            // Tells the edit profile screen it was opened from My Account.
            Hashtable params = new Hashtable();
            params.put("key", "FROM_MYACCOUNT");
            navigateTo("EDITPROFILE_Screen", params, true);
         }
      }
   }
}
