/*
 * Mutable holder for a message's title, description and URL; each field starts null and changes
 * only through its setter.
 */
package unnamed;

public final class MessageInfo 
{
	private String description;
	private String url;
	private String title;

	public final String getTitle()
	{
		return title;
	}
	
	public final String getDescription() 
	{
		return description;	
	}
	
	public final void setDescription(final String dec) 
	{
		description= dec;
	}
	public final void setTitle(String title)
	{
		this.title=title;
	}
	
	public final String getUrl() 
	{
		return url;	
	}
	
	public final void setUrl(final String url) 
	{
		this.url= url;
	}
}
