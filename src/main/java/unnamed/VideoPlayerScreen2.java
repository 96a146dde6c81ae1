/*
 * Screen controller that plays a video whose URL comes from the navigator's "key" parameter. The
 * view builds the player, and this class receives its commands and player events. Back and end of
 * media both release the player and return.
 */
package unnamed;

import com.fendatra.seemee.main.ScreenManager;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public class VideoPlayerScreen2 extends ScreenManager implements PlayerListener
{
	private VideoPlayerView view;
	/**
	 * Field initializers run before the constructor body, so the view built there can read this
	 * URL.
	 */
	public String mediaUrl=getNavigator().peekParams().get("key").toString();
	public VideoPlayerScreen2()
	{
		view=new VideoPlayerView(this);
		screen=view;
	}
	private void releasePlayer() 
	{
	    try 
	    {
	        // Frees one resource per call: the player is deallocated when present, otherwise the
	        // video item is released.
	        if (view.player != null) {
	            view.player.deallocate();
	            view.player = null;
	        } else if (view.playerItem != null) {
	            view.playerItem.release();
	            view.playerItem = null;
	        }
	    } 
	    catch (final Exception error)
	    {
	        Dialogs.show(error.getMessage(), "Ok", "");
	    }
	}

	public final void commandAction(CommandEvent e)
	{
	if(e.getSource() instanceof Command2)
	{
		Command2 command=e.getCommand();
		if(command == view.backCommand)
		{
			releasePlayer();
			goBack();	
		}
	}
	}
	public void playerUpdate(Player player, String event, Object eventData) 
	{
	    try 
	    {
	        if (event.equals(END_OF_MEDIA)) 
	        {
	            // Clears the item's playing state before release, while playerItem is still set.
	            view.playerItem.setPlaying(false);
	            releasePlayer();
	            goBack();
	        }
	    } 
	    catch (final Exception error) 
	    {
	        Dialogs.show(error.getMessage(), "Ok", "");
	        goBack();
	    }
	}
}
