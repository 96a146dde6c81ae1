/*
 * Receives pointer-move notifications and ignores them; the constructor only stores the owner,
 * target list box and display it is given.
 */
package unnamed;

final class EmptyPointerListener implements PointerMoveListener 
{
	private final ListBox target;
	private final TextInputDisplay display;
	private final TextInputController owner;
	EmptyPointerListener(TextInputController owner, final ListBox target, final TextInputDisplay display) 
	{
		this.owner = owner;
		this.target = target;
		this.display = display;
	}

	public final void onPointerMoved(final int x, final int y) 
	{
	}
}
