/*
 * Renders combo box entries. Each entry gets a style name based on whether it is a chosen entry of
 * a multi-select list or an optgroup header or option. Painting fills a background when the entry
 * is selected and draws a colored inset rectangle for chosen entries.
 */
package unnamed;

final class HtmlMultiComboItem extends ListItemRenderer 
{
	/**
	 * Color passed to setColor in paintItem; -1 means no inset rectangle is drawn.
	 */
	private int iconIndex=-1;
	private SelectionList settings;
	private boolean optgroup;
	private int selectedIndex=-1;

	HtmlMultiComboItem(HtmlComboBox owner, SelectionList settings) 
	{
		super(false);
		this.settings = settings;
	}

	final void markOptgroup(final boolean b) 
	{
		optgroup = true;
	}

	public final Component getItemComponent(final ListBox list, final Object element, final int index, final boolean isSelected) 
	{
		final Component sup = super.getItemComponent(list, element, index, isSelected);
		
		// An entry counts as chosen only when multi-select is on and the settings' items contain
		// it; otherwise cursor and color are reset to -1.
		boolean cont=settings.multiSelect && settings.items.contains(element);

		if (cont) 
		{
			setName("HTMLMultiComboBoxItem");
			int i=getListModel().getCursor();
			
			selectedIndex=i;
    			iconIndex=getListModel().getImageIndex();
		} 
		else 
		{
			setName("ComboBoxItem");
			iconIndex=-1;
			selectedIndex=-1;
		}

		// Runs after the names above so optgroup names override them; String elements become
		// headers.
		if (optgroup) 
		{
			// Has an Optgroup Header or Option
			if (element instanceof String) 
				setName("HTMLOptgroup");
			else 
				setName("HTMLOptgroupItem");
		}
		
		if(selectedIndex!=-1)
		{
			getListModel().setIndex(selectedIndex);
			getListModel().setIndex(selectedIndex);
		}

		return sup;
	}

	public final void paintItem(final GraphicsContext g) 
	{
		if (isSelected()) 
		{
			g.setColor(getOwner().getListModel().getColor());
			g.fillRect(getX(), getY(), getWidth(), getHeight());
		}
		
		if(iconIndex!=-1)
		{
			g.setColor(iconIndex);
			// Fills the area inside the style insets, with insets 1 and 3 taken horizontally and 0
			// and 2 vertically.
			g.fillRect(getX() + getStyle().getInset(false, 1),getY() + getStyle().getInset(false, 0),
					(getWidth() - getStyle().getInset(false, 1)-getStyle().getInset(false, 3)),
					(getHeight() -getStyle().getInset(false, 0)-getStyle().getInset(false, 2)));
		}

		// Called after the fills so the default item content is drawn on top.
		super.paintItem(g);
	}
}
