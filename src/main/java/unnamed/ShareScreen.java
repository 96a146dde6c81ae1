/*
 * Builds the share menu form for an upload screen: two selectable rows and a Back command, all
 * reporting to that screen.
 */
package unnamed;

import com.fendatra.seemee.main.MainForm;

/**
 * Share screen: share the video with all friends or with friends picked from the list.
 */
public final class ShareScreen extends MainForm
{

   public SelectableItem shareAllItem;

   public SelectableItem shareForwardItem;

   public Command2 backButton;

   private Container menuList;

   public ShareScreen(UploadVideoScreen screen)
   {
      // The title is set before the null check, so even a form built without a screen is titled.
      setTitle("Share");
      if (screen != null)
      {
         try
         {
            setLayout(new BorderLayout());
            menuList = new Container(new Layout(2));

            shareAllItem = new SelectableItem("Share to all friends");
            shareAllItem.setAlignment(4);
            // Only the first row starts focused, so it is the default choice when the form opens.
            shareAllItem.setFocus(true);
            shareAllItem.setFocusable(true);
            shareAllItem.getFocusedStyle().setBgColor(0xc0c7ca);
            shareAllItem.getStyle().setBgColor(0x828b8e);
            // Both rows and the Back command report to the same screen, which has to tell them
            // apart by source.
            shareAllItem.setListener(screen);

            shareForwardItem = new SelectableItem("Share to selected friends");
            shareForwardItem.setAlignment(4);
            shareForwardItem.getFocusedStyle().setBgColor(0xc0c7ca);
            shareForwardItem.getStyle().setBgColor(0x828b8e);
            shareForwardItem.setListener(screen);

            menuList.addComponent(shareAllItem);
            menuList.addComponent(shareForwardItem);

            backButton = new Command2("Back", 1);
            addCommand(backButton);
            add("Center", menuList);
            setCommandListener(screen);
         }
         catch (Exception e)
         {
         }
      }
   }
}
