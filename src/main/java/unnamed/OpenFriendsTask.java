/*
 * A Runnable that navigates to MYFRIEND_Screen with a new parameter table. The table holds only
 * the constructor's friend JSON, stored under "friendJson".
 */
package unnamed;

import java.util.Hashtable;

final class OpenFriendsTask implements Runnable 
{
	private final HomeController screen;
	private final String friendJson;
	
	OpenFriendsTask(HomeController screen, String friendJson) 
	{
		this.screen = screen;
		this.friendJson = friendJson;
	}

	public final void run() 
	{
		Hashtable parameters = new Hashtable();
		// friendJson must not be null, because Hashtable rejects null values.
		parameters.put("friendJson",friendJson);
		HomeController.navigateTo("MYFRIEND_Screen",parameters,true);
	}
}
