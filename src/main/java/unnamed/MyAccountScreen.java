/*
 * Builds the account menu: Change Password and Edit Profile items in a container in the centre,
 * the ad banner image at the bottom, and Back and Packages commands. The navigator listens to both
 * items, the banner and the commands, and tells them apart through the public fields. A null
 * navigator leaves only the title and scrolling set, and an exception during building is ignored.
 */
package unnamed;

import com.fendatra.seemee.main.MainForm;

public final class MyAccountScreen extends MainForm
{

   public SelectableItem changePasswordItem;

   private SelectableItem header;

   public Command2 backCommand;

   public Command2 packagesCommand;

   private Container menuList;

   public SelectableItem editProfileItem;

   public MyAccountScreen(Navigator nav)
   {
      
      setTitle("MyAccount");
      setScrollable(true);
      if (nav != null)
      {
         try
         {
            // The same header instance is used both as the title component and as the South child.
            header = new SelectableItem(AdBanner.adImage);
            setTitleComponent(header);
            header.setListener(nav);
            setLayout(new BorderLayout());
            menuList = new Container(new Layout(2));
            
            backCommand = new Command2("Back", 1);
            packagesCommand = new Command2("Packages", 2);
            changePasswordItem = new SelectableItem("Change Password");
            changePasswordItem.setAlignment(4);
            // Change Password gets the initial focus; both items share the same focused and normal
            // background colours.
            changePasswordItem.setFocus(true);
            changePasswordItem.setFocusable(true);
            changePasswordItem.getFocusedStyle().setBgColor(0xc0c7ca);
            changePasswordItem.getStyle().setBgColor(0x828b8e);
            changePasswordItem.setListener(nav);

            editProfileItem = new SelectableItem("Edit Profile");
            editProfileItem.setAlignment(4);
            editProfileItem.getFocusedStyle().setBgColor(0xc0c7ca);
            editProfileItem.getStyle().setBgColor(0x828b8e);
            editProfileItem.setListener(nav);
            menuList.addComponent(changePasswordItem);
            menuList.addComponent(editProfileItem);

            addCommand(backCommand);
            addCommand(packagesCommand);
            add("Center", menuList);
            add("South", header);
            setCommandListener(nav);
         }
         catch (Exception e)
         {
         }
      }
   }
}
