/*
 * On each scroll callback, sends key code 38 with the model's current text to the display; row and
 * column are ignored.
 */
package unnamed;

final class KeyUpListener implements TableListener
{
	private final TextInputDisplay display;
	private final TextInputModel model;
	private final TextInputController owner;
	KeyUpListener(TextInputController owner, TextInputDisplay display, TextInputModel model)
	{
		this.owner = owner;
		this.display = display;
		this.model = model;
	}
	
	public final void onScroll(final int row, final int column) 
	{
		display.sendKey(38,model.getText());
	}

}
