package unnamed;

import com.fendatra.seemee.main.MainForm;

/**
 * Lists the received messages, one item each showing the sender's picture, name and message.
 */
public final class ReceivedListForm extends MainForm
{
	private Container messagePanel;
	public Command2 backCommand;
	public Command2 refreshCommand;
	/**
	 * Item i shows message i of the received data; its index is set to i.
	 */
	public SelectableItem[] items;

	/**
	 * With a null screen the form stays empty.
	 */
	public ReceivedListForm(HomeScreen screen)
	{
		if (screen == null)
			return;
		try
		{
			setLayout(new BorderLayout());
			setTitle("Received");
			setScrollable(true);
			messagePanel = new Container(new Layout(2));

			backCommand = new Command2("Back", 0);
			refreshCommand = new Command2("Refresh", 1);
			addCommand(backCommand);
			addCommand(refreshCommand);
			setCommandListener(screen);

			if (screen.receivedData != null && screen.receivedData.getMessages() != null)
			{
				items = new SelectableItem[screen.receivedData.getMessages().size()];
				for (int i = 0; i < items.length; i++)
				{
					DataRecord record = (DataRecord) screen.receivedData.getMessages().elementAt(i);
					// The sender's picture comes from the server; without one the default avatar
					// is shown.
					Image2 picture = null;
					if (record.getTitle() != null && record.getTitle().trim().length() > 0)
					{
						picture = GraphicsContext.loadImage(record.getTitle());
						if (picture != null)
						{
							picture = GraphicsContext.scaleImage(picture);
						}
					}
					if (picture == null)
					{
						picture = ResourceLoader.getImage("avatar");
					}
					items[i] = new SelectableItem(record.getFooter() + ": " + record.getHeader(), picture);
					items[i].setIndex(i);
					items[i].getFocusedStyle().setBgColor(0xc0c7ca);
					items[i].getStyle().setBgColor(0x828b8e);
					items[i].setListener(screen);
					messagePanel.addComponent(items[i]);
				}
			}
			else
			{
				items = new SelectableItem[0];
			}
			add("Center", messagePanel);
		}
		catch (Exception e)
		{

		}
	}
}
