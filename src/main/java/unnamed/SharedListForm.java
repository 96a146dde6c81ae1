/*
 * Builds a scrollable form that lists a loading screen's sent messages as selectable rows, with
 * Back and Refresh commands.
 */
package unnamed;

import com.fendatra.seemee.main.MainForm;

/**
 * Lists the sent messages, one item each showing the message.
 */
public final class SharedListForm extends MainForm
{
	private Container messagePanel;
	public Command2 backCommand;
	public Command2 refreshCommand;
	/**
	 * Item i shows element i of the screen's sent messages.
	 */
	public SelectableItem[] selectableItems;

	/**
	 * With a null screen the form stays empty.
	 */
	public SharedListForm(LoadingScreen screen)
	{
		// Returning before setTitle leaves a form with no title, commands or rows.
		if (screen == null)
			return;
		try
		{
			setLayout(new BorderLayout());
			setTitle("Shared");
			setScrollable(true);
			messagePanel = new Container(new Layout(2));

			backCommand = new Command2("Back", 0);
			refreshCommand = new Command2("Refresh", 1);
			addCommand(backCommand);
			addCommand(refreshCommand);
			setCommandListener(screen);

			if (screen.sharedItems != null)
			{
				// There is one row per element, so an empty list yields an empty panel and a
				// zero-length array.
				selectableItems = new SelectableItem[screen.sharedItems.size()];
				for (int i = 0; i < selectableItems.length; i++)
				{
					SharedMessage message = (SharedMessage) screen.sharedItems.elementAt(i);
					selectableItems[i] = new SelectableItem("Message: " + message.getTitle());
					// The index lets the listener map a pressed row back to element i of
					// sharedItems.
					selectableItems[i].setIndex(i);
					selectableItems[i].getFocusedStyle().setBgColor(0xc0c7ca);
					selectableItems[i].getStyle().setBgColor(0x828b8e);
					selectableItems[i].setListener(screen);
					messagePanel.addComponent(selectableItems[i]);
				}
			}
			else
			{
				// A null list still gives a non-null array, so callers can read its length.
				selectableItems = new SelectableItem[0];
			}
			add("Center", messagePanel);
		}
		catch (Exception e)
		{

		}
	}
}
