/*
 * Screen controller that reads received messages and shared items from the navigator's current
 * parameters and builds the message box form. Back returns. Choosing the inbox or outbox entry
 * first checks that its data is non-empty and shows a notice if it is empty. Otherwise it shows
 * progress and starts a background load task.
 */
package unnamed;

import com.fendatra.seemee.main.ScreenManager;

import java.util.Vector;

public class InboxOutboxScreen extends ScreenManager
{
	private MessageBoxForm form;
	private ReceivedData receivedMessages;
	private Vector sharedItems;
	public InboxOutboxScreen()
	{
		receivedMessages=(ReceivedData)getNavigator().peekParams().get("recieved");
		sharedItems=(Vector)getNavigator().peekParams().get("shared");
		
		form=new MessageBoxForm(this);
		screen=form;
	}
	
	public final void commandAction(CommandEvent e)
	{
	if(e.getSource() instanceof Command2)
	{
		Command2 command=e.getCommand();
		if(command == form.backButton)		
			goBack();
	}
	else if(e.getSource() instanceof CalendarDay)
	{
		CalendarDay currentMenuItem=(CalendarDay)e.getSource();
		if(currentMenuItem == form.receivedBox)
		{
			// A null or empty message list returns before any progress or thread starts.
			if((receivedMessages.getMessages()==null) || (receivedMessages.getMessages().size()<=0))
			{
				Dialogs.show("Sorry no messages in Inbox.","Ok","");
				return;
			}
			showProgress("loading ...");
			new Thread(new LoadInboxTask(this)).start();
		}
		else if(currentMenuItem == form.sharedBox)
		{
			if((sharedItems!=null)&&(sharedItems.size()>0))
			{
				showProgress("loading ...");
				new Thread(new LoadOutboxTask(this)).start();
			}
			else
			Dialogs.show("Sorry no messages in Outbox.","Ok","");
		}
	}
  }
}
