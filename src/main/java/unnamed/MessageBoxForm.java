/*
 * Builds the inbox and outbox form. It uses a border layout with a panel of Received and Shared
 * items in the centre, an ad-image item in the south and a Back command. The given screen receives
 * events from all three selectable items and from the form's commands.
 */
package unnamed;

import com.fendatra.seemee.main.MainForm;

public final class MessageBoxForm extends MainForm {
 public SelectableItem tabBar;
 private Container boxPanel;
 public SelectableItem receivedBox;
 public SelectableItem sharedBox;
 public Command2 backButton;

 public MessageBoxForm(InboxOutboxScreen screen) {


  try {
   this.setLayout(new BorderLayout());
   this.setTitle("InBox and OutBox");
   tabBar = new SelectableItem(AdBanner.adImage);
   this.addComponent(tabBar);
   tabBar.setListener(screen);

   boxPanel = new Container(new Layout(2));
   receivedBox = new SelectableItem("Received");
   receivedBox.setAlignment(4);
   // Received starts out selected and focused, so it is the initial box.
   receivedBox.setSelected(true);
   receivedBox.setFocus(true);
   receivedBox.getStyle().setBgColor(0xC0C7CA);
   receivedBox.getFocusedStyle().setBgColor(0x828B8E);
   receivedBox.setListener(screen);
   sharedBox = new SelectableItem("Shared");
   sharedBox.setAlignment(4);
   sharedBox.getStyle().setBgColor(0xC0C7CA);
   sharedBox.getFocusedStyle().setBgColor(0x828B8E);
   sharedBox.setListener(screen);
   backButton = new Command2("Back", 1);
   boxPanel.addComponent(receivedBox);
   boxPanel.addComponent(sharedBox);
   this.addCommand(backButton);
   this.add("Center", boxPanel);
   this.add("South", tabBar);
   this.setCommandListener(screen);

  }

  catch (Exception exception) {
   // A failure while building is only printed, and the form keeps whatever was added before it.
   exception.printStackTrace();
  }
 }

}
