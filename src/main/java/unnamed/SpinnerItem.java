/*
 * Spinner component that draws one shape centered in its bounds. When a custom renderer is set,
 * drawing and sizing go to the superclass instead. Style picks the shape, and size sets both
 * preferred dimensions.
 */
package unnamed;

final class SpinnerItem extends FormScreen
{
	/**
	 * 1 draws an outlined circle, 2 a filled circle, 3 a filled square; 0 draws nothing and has a
	 * preferred width of zero.
	 */
	private int style;
	private int size;
	private int color;
	private NumberTables owner;
	
	public SpinnerItem(final NumberTables parent, final int spinStyle, final int spinSize, final int theColor, 
			NumberTables owner) 
	{
		style = spinStyle;
		size = spinSize;
		color = theColor;
		this.owner = owner;
		getTheme().setSpacing(0);
		setFocusable(false);
	}

	public final void setStyle(final int spinStyle) 
	{
		// -1 keeps the current style; any other value marks the item changed and repaints.
		if (spinStyle != -1) 
		{
			style = spinStyle;
			setChanged(true);
			refresh();
		}
	}

	public final void setLabel(final String text) 
	{
		if (text != null) 
		{
			owner.getFormatter().setItem(this,
					owner.getValue(text));
		}
	}

	public final void paintSpinner(final GraphicsContext g) 
	{
		if (getCustomRenderer() != null) 
		{
			super.paintSpinner(g);
		} 
		else 
		{
			// Shape is a third of size, e.g. size 30 gives a 10-pixel dot or square, while the
			// circle outline uses 12.
			final int theSize = size / 3;
			g.setColor(color);

			if (style == 1) 
			{
				final int diff = theSize + 2;
				g.drawOval(getX() + ((getWidth() - diff) / 2), getY()
						+ ((getHeight() - diff) / 2), diff, diff, 0, 360);
			} 
			else if (style == 2) 
			{
				g.fillOval(getX() + ((getWidth() - theSize) / 2), getY()
						+ ((getHeight() - theSize) / 2), theSize, theSize, 0,
						360);
			} 
			else if (style == 3) 
			{
				g.fillRect(getX() + ((getWidth() - theSize) / 2), getY()
						+ ((getHeight() - theSize) / 2), theSize, theSize);
			}
		}
	}

	protected final Dimension getPreferredSize() 
	{
		if (getCustomRenderer() != null) 
		{
			return super.getPreferredSize();
		} 
		else if (style == 0) 
		{
			return new Dimension(0, size);
		} 
		else 
		{
			return new Dimension(size, size);
		}
	}
}
