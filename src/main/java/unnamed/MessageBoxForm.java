package unnamed;

import com.fendatra.seemee.main.MainForm;

public final class MessageBoxForm extends MainForm {
 public SelectableItem tabBar;
 private Container boxPanel;
 public SelectableItem receivedBox;
 public SelectableItem sharedBox;
 public Command2 backButton;

 public MessageBoxForm(InboxOutboxScreen screen) {

  StringBuffer stringbuffer = new StringBuffer();

  try {
   this.setLayout(new BorderLayout());
   this.setTitle("InBox and OutBox");
   tabBar = new SelectableItem(AdBanner.adImage);
   this.addComponent(tabBar);
   tabBar.addActionListener(screen);

   boxPanel = new Container(new Layout(2));
   receivedBox = new SelectableItem("Received");
   receivedBox.setAlignment(4);
   receivedBox.setSelected(true);
   receivedBox.setFocused(true);
   receivedBox.getUnselectedStyle().setBgColor(0xC0C7CA);
   receivedBox.getSelectedStyle().setBgColor(0x828B8E);
   receivedBox.addActionListener(screen);
   sharedBox = new SelectableItem("Shared");
   sharedBox.setAlignment(4);
   sharedBox.getUnselectedStyle().setBgColor(0xC0C7CA);
   sharedBox.getSelectedStyle().setBgColor(0x828B8E);
   sharedBox.addActionListener(screen);
   backButton = new Command2("Back", 1);
   boxPanel.add(receivedBox);
   boxPanel.add(sharedBox);
   this.addCommand(backButton);
   this.addComponent("Center", boxPanel);
   this.addComponent("South", tabBar);
   this.addCommandListener(screen);

  }

  catch (Exception exception) {

  }
 }

}
