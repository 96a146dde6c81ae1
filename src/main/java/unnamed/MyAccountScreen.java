package unnamed;

import com.fendatra.seemee.main.MainForm;

public final class MyAccountScreen extends MainForm
{

   public SelectableItem changePasswordItem;

   private SelectableItem header;

   public Command2 backCommand;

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
            header = new SelectableItem(AdBanner.adImage);
            setTitleComponent(header);
            header.addActionListener(nav);
            setLayout(new BorderLayout());
            menuList = new Container(new Layout(2));
            
            backCommand = new Command2("Back", 1);
            changePasswordItem = new SelectableItem("Change Password");
            changePasswordItem.setAlignment(4);
            changePasswordItem.setFocus(true);
            changePasswordItem.setFocusable(true);
            changePasswordItem.getSelectedStyle().setBgColor(12634058);
            changePasswordItem.getUnselectedStyle().setBgColor(8555406);
            changePasswordItem.addActionListener(nav);

            editProfileItem = new SelectableItem("Edit Profile");
            editProfileItem.setAlignment(4);
            editProfileItem.getSelectedStyle().setBgColor(12634058);
            editProfileItem.getUnselectedStyle().setBgColor(8555406);
            editProfileItem.addActionListener(nav);
            menuList.addComponent(changePasswordItem);
            menuList.addComponent(editProfileItem);

            addCommand(backCommand);
            addWithConstraint("Center", menuList);
            addWithConstraint("South", header);
            addCommandListener(nav);
         }
         catch (Exception e)
         {
         }
      }
   }
}
