/*
 * Builds a video recording form with Back and Record commands routed to the recorder container. It
 * then shows a camera capture player in the center, keeping its record and video controls in
 * public fields for the container. A capture failure shows a dialog and sends the container back.
 */
package unnamed;

import com.fendatra.seemee.main.MainForm;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.RecordControl;
import javax.microedition.media.control.VideoControl;

public final class VideoRecordScreen extends MainForm
{
	public Player player;
	public RecordControl recordControl;
	public VideoControl videoControl;
	public Command2 recordCommand;
	public Command2 backCommand;
	public Command2 stopCommand;
	public VideoRecordScreen(VideoRecorder container)
	{
		player=null;
		recordControl=null;
		videoControl=null;
		// Create commands and listener
		try
		{
			recordCommand = new Command2("Record", 1);
			backCommand=new Command2("Back", 0);
			// Stop is created but not added here; the container reaches it through the public
			// field.
			stopCommand=new Command2("Stop", 1);
			setMenuEnabled(false);
			setLayout(new BorderLayout());		
			addCommand(backCommand);
			addCommand(recordCommand);
			setCommandListener(container);
			// Create viewfinder
			try  
			{
				if (player!=null) 
				{
					player.stop();
					player.deallocate();
				}
				
				player = Manager.createPlayer("capture://video");
				player.realize();	
				
				// Grab the record and video controls.
				VideoItem videoItem = new VideoItem(player);
				// Controls are requested by full class name; getControl returns null for a control
				// the player does not support.
				recordControl = (RecordControl)player.getControl("javax.microedition.media.control.RecordControl");
				videoControl = (VideoControl)player.getControl("javax.microedition.media.control.VideoControl");
	
				// Add the player to the form
				add("Center", videoItem);
				videoItem.setFocusable(false);
				player.start();
			}  
			catch (Exception e2) 
			{
				Dialogs.show("Unable To Record Video. " + e2.getMessage(),"","Ok");
				container.goBack();
			}
		}
		catch (Exception e){}
	}
}
