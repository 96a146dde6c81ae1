/*
 * Handles uploading a recorded video to chosen friends. The constructor reads the video path,
 * message, friend list, outbox flag and time from the navigator's params, plus a forwarded message
 * when the flag is "true". On the upload command it joins the text after ": " of each selected
 * contact into a comma-separated list. It then checks the selection and size rules and starts an
 * UploadTask on a new thread. Static accessors give package code the path and the list.
 */
package unnamed;

import com.fendatra.seemee.main.ScreenManager;
import com.fendatra.seemee.main.SeeMyLife;

import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

public class VideoUploadScreen extends ScreenManager
{

   private UploadForm form;

   public String message = "";

   public String isFromProfessionalOutbox; 
   
   private String videoPath = "";

   public Vector friends = null;

   private StringBuffer selectedFriends = new StringBuffer();

   private String[] selectedNames = new String[2];
   
   SharedMessage forwardedMessage;

   public VideoUploadScreen()
   {
      videoPath = getNavigator().peekParams().get("videopath").toString();
      message = getNavigator().peekParams().get("message").toString();
      friends = (Vector) getNavigator().peekParams().get("friend");
      isFromProfessionalOutbox = getNavigator().peekParams().get("isFromProffesionalOutBox").toString();
      // The parsed time is not kept; this only makes a non-numeric value throw
      // NumberFormatException.
      Long.parseLong(getNavigator().peekParams().get("time").toString());
      if(isFromProfessionalOutbox !=null && isFromProfessionalOutbox.equals("true")){
         forwardedMessage=(SharedMessage)getNavigator().peekParams().get("forwardedMsgBean");
      }
      form = new UploadForm(this);
      screen = form;
   }

   public final void commandAction(CommandEvent ce)
   {

      if (ce.getSource() instanceof Command2)
      {
         
         Command2 command = ce.getCommand();
         if (command == form.backCommand)
            goBack();
         else if (command == form.uploadCommand)
         {
            int i = 0,cnt=0;
            // Cleared on each press, so a repeated upload does not add to the previous list.
            selectedFriends.setLength(0);
            for (int j = 0; j < form.contactItems.length; j++)
            {
               if(form.contactItems[j] != null)
               {
                  if(form.contactItems[j] != null && form.contactItems[j].isSelected())
                  {
                     // A comma goes before every pick except the first, so three picks give
                     // "a,b,c".
                     if(i!=0)selectedFriends.append(",");
                     String contact = form.contactItems[j].getText();
                    System.out.print("contact is "+form.contactItems[j].getText());
                     System.out.print(" index "+contact.substring(contact.indexOf(": ")));
                     // Only the colon is skipped, so a contact text of "A: 42" adds " 42" with its
                     // leading space.
                     selectedFriends.append(contact.substring(contact.indexOf(": ") + 1, contact.length()));
                    
                     i++;
                  }
                  else
                  {
                     
                     cnt++;
                  
                  }
               }
            }
             // i friends picked and cnt not picked: with none listed there is no one to upload to.
             if(i+cnt!=0)
            {
            if (!(selectedFriends.length() > 0))
               Dialogs.show("Please Select Friends ", "Ok", "");
            else if(SeeMyLife.isSubscribe==false && i >= 4)
            {
               Dialogs.show("You can select atmost 3 friends . For more selcetion go for next release.", "Ok", "");
            }
            else
            {
               // Forwarded outbox messages skip the size check; any other video must be at most
               // 300000 bytes.
               if((isFromProfessionalOutbox !=null && isFromProfessionalOutbox.equals("true")) || (VideoUploadScreen.fitsUploadLimit(videoPath))){
               showProgress("Uploading.....");
               new Thread(new UploadTask(this)).start();
               }
               else{
                  Dialogs.show("Video size is big . you cannot upload the video.", "Ok", "");
               }
            
            } }
            else
            {
               Dialogs.show("No Friends to upload ", "OK", "");            
            }
           
         }

      }

   }

   // Returns true when the file at the given path is at most 300000 bytes long.
   public static boolean fitsUploadLimit(String localFile) {
      // Any failure while opening or sizing the file leaves readResult false, so an unreadable
      // path counts as too big; the connection is closed in finally either way.
      FileConnection conn = null;
      boolean readResult=false;
      try {
         System.out.println("file path : "+localFile);
         conn = (FileConnection)Connector.open(localFile, Connector.READ);
         long fileSize = conn.fileSize();
         System.out.println("file size : "+fileSize);
         if(fileSize > 300000){
            readResult = false;
         } else{
            readResult =  true;
         }
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         try {
            if (conn != null) {
               conn.close();
            }
         } catch (Exception e) {
         }
      }
      
      return readResult;
   }

   /**
    * Package-level accessors for the video path and the selected-friends buffer.
    */
   static String getVideoPath(VideoUploadScreen screen) {
      return screen.videoPath;
   }

   static StringBuffer getSelectedFriends(VideoUploadScreen screen) {
      return screen.selectedFriends;
   }
}
