/*
 * Builds the startup form for the login flow: three selectable rows in a centered list and the ad
 * banner at the bottom. All of them report presses to the given controller.
 */
package unnamed;

import com.fendatra.seemee.main.MainForm;

/**
 * Startup screen: sign in, register or retrieve the password, with the ad banner below.
 */
public final class StartScreen extends MainForm
{

   public SelectableItem signInButton;

   public SelectableItem registerButton;

   public SelectableItem retrieveButton;

   /**
    * The ad banner; its presses reach the controller as well.
    */
   public SelectableItem menuButton;

   private Container menuList;

   public StartScreen(LoginFlowController controller)
   {
      // The title is set before the null check, so a form built without a controller still carries
      // it.
      setTitle("SeeMyLife");
      if (controller != null)
      {
         try
         {
            setLayout(new BorderLayout());
            menuList = new Container(new Layout(2));

            signInButton = new SelectableItem("Sign In");
            signInButton.setAlignment(4);
            // Sign In alone starts focused, making it the default row.
            signInButton.setFocus(true);
            signInButton.setFocusable(true);
            signInButton.getFocusedStyle().setBgColor(0xc0c7ca);
            signInButton.getStyle().setBgColor(0x828b8e);
            signInButton.setListener(controller);

            registerButton = new SelectableItem("Register");
            registerButton.setAlignment(4);
            registerButton.getFocusedStyle().setBgColor(0xc0c7ca);
            registerButton.getStyle().setBgColor(0x828b8e);
            registerButton.setListener(controller);

            retrieveButton = new SelectableItem("Forgot Password");
            retrieveButton.setAlignment(4);
            retrieveButton.getFocusedStyle().setBgColor(0xc0c7ca);
            retrieveButton.getStyle().setBgColor(0x828b8e);
            retrieveButton.setListener(controller);

            // The banner shows the static AdBanner.adImage as it stands when this form is built.
            menuButton = new SelectableItem(AdBanner.adImage);
            // Every row and the banner share this listener, which has to tell presses apart by
            // source.
            menuButton.setListener(controller);

            menuList.addComponent(signInButton);
            menuList.addComponent(registerButton);
            menuList.addComponent(retrieveButton);

            add("Center", menuList);
            // Because it is kept out of menuList, the banner sits in the South area, apart from
            // the three rows.
            add("South", menuButton);
            setCommandListener(controller);
         }
         catch (Exception e)
         {
         }
      }
   }
}
