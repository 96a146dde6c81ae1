package unnamed;

import java.util.Enumeration;

final class ImageMapItem extends CalendarDay implements SelectionListener
{
	ImageMap imageMap;
	private NumberTables owner;
	ImageMapItem(NumberTables owner)
	{
		this.owner=owner;
		setName("HTMLLink");
		setListener(this);	
	}

	public final void handleEvent(CommandEvent e) 
	{
		if (imageMap!=null) 
		{
			// Row and column carry the click's x and y. An x of -1 means there is no point, so the
			// default link is used.
			int x=e.getRow();
			int y=e.getColumn();

			if ((imageMap.areas!=null) && (x!=-1))
			{
				Bounds b;
	
				Enumeration keys=imageMap.areas.keys();
				while (keys.hasMoreElements()) 
				{
					b=(Bounds)keys.nextElement();
	
					// Area bounds are relative to this item, so the item's absolute position is
					// subtracted.
					if (b.containsPoint(x-getAbsoluteX(),y-getAbsoluteY()))
					{
						// Mouse was clicked on a HTML map area: invoke its href if set
						String href=(String) imageMap.areas.get(b);
						if (href!=null)
							HtmlLink.followLink(owner, href);
						// The first matching area ends handling, even without an href, so the
						// default link is not followed.
						return;
					}
				}
			}

			// Mouse was clicked NOT on an area component of this imagemap,
			// ... so fall through and handle as a normal click
			if (imageMap.defaultHref!=null) 
				HtmlLink.followLink(owner, imageMap.defaultHref);
		}
	}
}
