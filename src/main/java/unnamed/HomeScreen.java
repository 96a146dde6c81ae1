package unnamed;

import com.fendatra.seemee.main.ScreenManager;

/**
 * Inbox: the list of received messages. Picking one opens its detail; Refresh fetches the list
 * again.
 */
public class HomeScreen extends ScreenManager
{
	/**
	 * The received messages, handed over under "key".
	 */
	public ReceivedData receivedData;

	private ReceivedListForm listForm;

	public HomeScreen()
	{
		receivedData = (ReceivedData) getNavigator().peekParams().get("key");
		listForm = new ReceivedListForm(this);
		screen = listForm;
	}

	public final void commandAction(CommandEvent e)
	{
		if (e.getSource() instanceof Command2)
		{
			Command2 command = e.getCommand();
			if (command == listForm.backCommand)
			{
				goBack();
			}
			else if (command == listForm.refreshCommand)
			{
				showProgress("Loading ....");
				new Thread(new ReceiveSeeMeeTask(this)).start();
			}
		}
		else if (e.getSource() instanceof SelectableItem)
		{
			showProgress("Loading ...");
			new Thread(new OpenDetailTask(this, (SelectableItem) e.getSource())).start();
		}
	}

	static ReceivedListForm getListForm(HomeScreen owner)
	{
		return owner.listForm;
	}
}
