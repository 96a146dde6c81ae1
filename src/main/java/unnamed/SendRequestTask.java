/*
 * A Runnable that marks the request as premium in SeeMyLife and uploads VideoRecorder.fileName
 * with the ticker text, a 0L argument and the reply phone number. It then shows the service's
 * message and returns to MAINMENU_Screen.
 */
package unnamed;

import com.fendatra.seemee.main.ScreenManager;
import com.fendatra.seemee.main.SeeMyLife;

final class SendRequestTask implements Runnable 
{
	private final HomeController screen;
	
	SendRequestTask(HomeController screen)
	{
		this.screen = screen;
	}
	
	public final void run()
	{
		SeeMyLife.isFromPrimiumSeeMeeRequest = true;
		// The result is stored: index 0 is "true" or "false", index 1 is the message. Any other
		// value shows no dialog.
		HomeController.setUploadResult(screen, screen.getService().uploadVideo(SeeMyLife.SeeMeeID, 
				SeeMyLife.SeeMeePassword,
				VideoRecorder.fileName,HomeController.getScreens(screen).ticker.getText(), 0L,SeeMyLife.replyVideoPhno,""));
		ScreenManager.hideProgress();
		if(HomeController.getUploadResult(screen)[0].equals("true")){
			ScreenManager.hideProgress();
			Dialogs.show(HomeController.getUploadResult(screen)[1], "Ok", "");
		}else if(HomeController.getUploadResult(screen)[0].equals("false")){
			ScreenManager.hideProgress();
			Dialogs.show(HomeController.getUploadResult(screen)[1], "Ok", "");
			}
		// Reached on success, on failure and on an unrecognised result alike.
		HomeController.navigateTo("MAINMENU_Screen", null, false);
	}
}
