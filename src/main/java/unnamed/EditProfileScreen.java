/*
 * Runs the edit-profile screen and reacts to its commands. The constructor reads the navigator's
 * current params. With "FROM_MYACCOUNT" it loads and scales the stored profile image, or falls
 * back to the "avatar" resource. With "FROM_AVATAR" it takes the image, image path and change flag
 * passed in by the avatar screen. commandAction checks the name and mobile, writes them into the
 * shared SeeMyLife fields, calls editProfile and acts on the exact reply text; the avatar button
 * instead navigates to the avatar screen with key "FROM_EDITPROFILE".
 */
package unnamed;

import com.fendatra.seemee.main.ScreenManager;
import com.fendatra.seemee.main.SeeMyLife;

import java.util.Hashtable;

public class EditProfileScreen extends ScreenManager
{

   private AvatarEditScreen form;
   
   private String profilePath;
   /**
    * Stays "" unless the FROM_AVATAR params set it; only the value "yes" makes the update send
    * imagePath to the service.
    */
   private String isAvatarChange = "";
   private String imagePath = "";
   public Image2 avatarImage;
   public Image2 newAvatarImage;

   public EditProfileScreen()
   {
      // The params must hold a "key" entry, because toString is called on the looked-up value
      // directly.
      String key = getNavigator().peekParams().get("key").toString();
        if(key.equals("FROM_MYACCOUNT"))
        {
           profilePath = SeeMyLife.SeeMeeProfileImgPath;
           if(profilePath.trim().length()>0)
           {
              avatarImage=GraphicsContext.loadImage(profilePath);  
              avatarImage=GraphicsContext.scaleImage(avatarImage); 
           }
           // The fallback covers both an empty path and a null image left by loading or scaling.
           if(avatarImage==null || profilePath.trim().length()==0)
           {
              avatarImage = SeeMyLife.getInstance().getResources().getImage("avatar");
           }
        }
        else if(key.equals("FROM_AVATAR"))
        {
           isAvatarChange = getNavigator().peekParams().get("isAvatarChange").toString();
           avatarImage=(Image2)getNavigator().peekParams().get("image");
           imagePath = getNavigator().peekParams().get("imagePath").toString();
        }
      form = new AvatarEditScreen(this);
      screen = form;
   }

   public final void commandAction(CommandEvent ce)
   {
      if(ce.getSource() instanceof Command2)
      {
        Command2 command=ce.getCommand();
        if(command==form.backCommand)
         {
            goBack();
            
         }
        else if(command==form.updateCommand)
         {
            // The checks run in order and stop at the first failure, so a mobile of 10 to 12
            // characters passes: 9 characters fails and 12 passes.
            if(form.nameField.getText().equals(""))
               Dialogs.show("Please Enter Name.","Ok","");
            else if(form.phoneField.getText().equals(""))
               Dialogs.show("Please Enter Mobile.","Ok","");
            else if(form.phoneField.getText().length()<10 || form.phoneField.getText().length()>12)
               Dialogs.show("Please Enter Valid Mobile Number.","Ok","");
            else
            {
               String responseMsg;
               showProgress("Loading ....");
              try
              {
            	  
                  // The new name goes into SeeMeeEditName and the form title before the call;
                  // SeeMeeName itself changes only when the reply reports success.
                  SeeMyLife.SeeMeeEditName=form.nameField.getText();
                  RegistrationForm.formTitle = form.nameField.getText();
                  
                  // Exactly 10 characters get "91" put in front, so "9876543210" is stored as
                  // "919876543210"; 11 or 12 are stored as typed. The service call below still
                  // receives the raw field text.
                  if(form.phoneField.getText().length()==10)
                  {
                     SeeMyLife.SeeMeePhoneNumber ="91"+form.phoneField.getText();
                  }
                  else
                  {
                     if(form.phoneField.getText().length()>10)
                        SeeMyLife.SeeMeePhoneNumber =form.phoneField.getText();
                  }
                 // Only when the avatar screen passed "yes" is the new image path sent; otherwise
                 // the path argument is "".
                 if(isAvatarChange.equals("yes")){
                  responseMsg=getService().editProfile(SeeMyLife.SeeMeeID,form.nameField.getText(),SeeMyLife.SeeMeePassword,form.phoneField.getText(),imagePath);
                 }else{
                    responseMsg=getService().editProfile(SeeMyLife.SeeMeeID,form.nameField.getText(),SeeMyLife.SeeMeePassword,form.phoneField.getText(),"");
                   }
                 
                  hideProgress();
                  // Replies are matched by exact text. Any other non-empty reply shows no dialog
                  // and stays on this screen.
                  if(responseMsg.equals("Your Profile is Edited Successfully"))
                  {
                     SeeMyLife.SeeMeeName=SeeMyLife.SeeMeeEditName;
                     Dialogs.show("Profile is updated.","OK","");
                     navigateTo("MAINMENU_Screen", null,true);
                   }
                  else if(responseMsg.equals("Edit Profile Failed"))
                  {
                     Dialogs.show("Editing profile failed.","OK","");
                     navigateTo("MAINMENU_Screen", null,true);
                   }
                  else if(responseMsg.equals("Please Try Again") || responseMsg.equals(""))
                     Dialogs.show("Please try again.","OK","");
                  
                  
               }
               catch (Exception e)
               {
                  // Hides the progress indicator on failure too, then shows the same retry dialog
                  // as an empty reply.
                  hideProgress();
                  e.printStackTrace();
                  Dialogs.show("Please try again.","OK","");
               }
            }
            

         }
      }
      else
      {
         // Any event source that is not a Command2 is cast straight to CalendarDay.
         CalendarDay item=(CalendarDay)ce.getSource();
         if(item==form.avatarButton)
         {
            Hashtable m=new Hashtable();
            m.put("key","FROM_EDITPROFILE");
            navigateTo("CHANGEAVATAR_Screen", m, true);
         }
        
      }

   }

}
