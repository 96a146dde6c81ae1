/*
 * Screen controller for sharing a video. It reads the video path, message, friend list and flags
 * from the navigator's parameters, then handles the share form's commands. Back returns, and the
 * forward item starts a background share task. The share-all item works on the calling thread: it
 * either forwards a stored message to the friends' contacts or uploads the video with the stored
 * credentials. It then shows the service's reply and returns to the main menu. Static accessors
 * expose the path and forwarded message.
 */
package unnamed;

import com.fendatra.seemee.main.ScreenManager;
import com.fendatra.seemee.main.SeeMyLife;

import java.util.Vector;

public class UploadVideoScreen extends ScreenManager
{
	private ShareScreen form;
	public String message="";
	private SharedMessage forwardedMsg;
	private String isFromShareLater;
	public String isFromProffesionalOutBox;
	private String videoPath="";
	public Vector friends=null;
	/**
	 * Service reply: index 0 holds "true" or "false", index 1 the text shown to the user.
	 */
	private String[] result=new String[2];
	long time;
	public UploadVideoScreen()
	{
		videoPath=getNavigator().peekParams().get("videopath").toString();
		message=getNavigator().peekParams().get("message").toString();
		friends=(Vector)getNavigator().peekParams().get("friend");
		isFromShareLater=getNavigator().peekParams().get("isFromShareLater").toString();
		isFromProffesionalOutBox=getNavigator().peekParams().get("isFromProffesionalOutBox").toString();
		// Only a share-later request carries a time to parse; otherwise 0 is passed as the time.
		if(isFromShareLater!=null && isFromShareLater.equals("true")){
		time=Long.parseLong(getNavigator().peekParams().get("time").toString());
		}else{
			time=0;
		}
		if(isFromProffesionalOutBox!=null && isFromProffesionalOutBox.equals("true")){
			forwardedMsg=(SharedMessage)getNavigator().peekParams().get("forwardedMsgBean");
		}
		form=new ShareScreen(this);
		screen=form;
	}
	public final void commandAction(CommandEvent e)
	{
	if(e.getSource() instanceof Command2)
	{
		Command2 command=e.getCommand();
		if(command == form.backButton)		
			goBack();
	}
	else if(e.getSource() instanceof SelectableItem)
	{
		SelectableItem currentMenuItem=(SelectableItem)e.getSource();
		if(currentMenuItem == form.shareForwardItem){
			new Thread(new ShareToFriendTask(this)).start();
		}else if(currentMenuItem == form.shareAllItem){
			showProgress("Uploading.....");
			// Forwarding uses forwardedMsg, which the constructor loads only when this same flag
			// is "true".
			if(isFromProffesionalOutBox!=null && isFromProffesionalOutBox.equals("true")){
				JsonArray friendArray=new JsonArray();
				for (int i = 0; i < friends.size(); i++) {
					String friend=friends.elementAt(i).toString();
					// Keeps the contact after the name, e.g. "Ann: 123" becomes "123".
					friend=friend.substring(friend.indexOf(": ")+2);
					friendArray.add(friend);
				}
				result = getService().forwardMessage(forwardedMsg,friendArray.toString());
					
			}else{
				result = getService().uploadVideo(SeeMyLife.SeeMeeID,SeeMyLife.SeeMeePassword,
						videoPath,message,time,"","");
			}
			hideProgress();
			// Both outcomes show result[1]; navigation to the main menu follows either way.
			if (result[0].equals("true")) {
				Dialogs.show(result[1],"Ok","");
			} else if (result[0].equals("false")) {
				Dialogs.show(result[1],"Ok","");
			}
			navigateTo("MAINMENU_Screen", null, true);
		}
	}
	}

	static String getVideoPath(UploadVideoScreen screen) {
		return screen.videoPath;
	}

	static SharedMessage getForwardedMsg(UploadVideoScreen screen) {
		return screen.forwardedMsg;
	}
}
