package unnamed;

import com.fendatra.seemee.main.ScreenManager;

import java.util.Vector;

/**
 * Outbox: the list of sent messages. Picking one opens its detail; Refresh fetches the list
 * again.
 */
public class LoadingScreen extends ScreenManager
{
	/**
	 * The sent messages (SharedMessage), handed over under "shared".
	 */
	public Vector sharedItems;

	private SharedListForm listForm;

	public LoadingScreen()
	{
		sharedItems = (Vector) getNavigator().peekParams().get("shared");
		listForm = new SharedListForm(this);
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
				new Thread(new LoadSharedSeeMeeTask(this)).start();
			}
		}
		else if (e.getSource() instanceof SelectableItem)
		{
			showProgress("Loading ...");
			new Thread(new OpenSharedDetailTask(this, (SelectableItem) e.getSource())).start();
		}
	}

	static SharedListForm getListForm(LoadingScreen owner)
	{
		return owner.listForm;
	}
}
