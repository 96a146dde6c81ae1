/*
 * Runs the avatar camera screen. The constructor reads the "key" navigation parameter and builds
 * the capture screen, and commandAction handles that screen's capture, back and gallery commands.
 * The capture command starts an UploadTask on a new thread. captureAvatar takes a camera snapshot,
 * keeps a scaled copy as the avatar image and writes the raw bytes to photo.png in the snaps
 * directory. Static accessors expose the image, photo path, status and key.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

import com.fendatra.seemee.main.ScreenManager;

public class AvatarCapture extends ScreenManager
{
	private ImageCaptureScreen captureScreen;
	private String userKey ="";

	public AvatarCapture()
	{

		// The "key" parameter must be present, because toString is called on it directly.
		userKey =  getNavigator().peekParams().get("key").toString();
		captureScreen = new ImageCaptureScreen(this);

		screen =  captureScreen;
	}

	public final void commandAction(CommandEvent e) {
		if (e.getSource() instanceof Command2) {
			Command2 itemCommand = e.getCommand();
			if (itemCommand == captureScreen.captureCommand) {
				captureScreen.addCommand(captureScreen.captureCommand);
				captureScreen.addCommand(captureScreen.backCommand);
				// The upload runs on its own thread, so commandAction returns before the capture and
				// upload finish.
				new Thread(new UploadTask(this)).start();
			} else if (itemCommand == captureScreen.backCommand) {
				try {
					// The player is released only if it is still set, because captureAvatar's
					// finally block may already have closed it and set it to null.
					if(captureScreen.player != null){
						captureScreen.player.deallocate();
						captureScreen.player = null;
					}
					goBack();
				} catch (Exception e2) {
					// failures while releasing the player are ignored
				}
			} else if (itemCommand == captureScreen.galleryCommand) {
				// The picture may come from the memory card instead: the file browser, opened with
				// the same key, hands it back to the screen that asked as the camera does.
				captureScreen.player.close();
				navigateTo("TAKEAVATARFROMGALLERY_Screen", getNavigator().peekParams(), true);
			}

		}
	}

	static void captureAvatar(AvatarCapture controller) {		

		if (controller.captureScreen.videoControl != null) {
			FileConnection fc = null;
			InputStream is = null;
			OutputStream os = null;
			try {
				// Passing null to getSnapshot asks for the platform's default image encoding. The
				// bytes are decoded for the avatar below and saved unchanged.
				byte[] data = controller.captureScreen.videoControl.getSnapshot(null);
				if (data != null) {
					// An empty snapshot is not saved. The else branch asks the capture screen to
					// capture again.
					if (data.length > 0) {
						showProgress("proccessing ....");
						controller.captureScreen.player.stop();
						controller.avatarImage = GraphicsContext.scaleImage(Image2.createImage( data , 0, data.length));
						
						String file_path = StoragePaths.snapsDir ;
						// The directory is opened, created if it is absent and closed before the
						// file inside it is opened, because a file cannot be created in a
						// directory that does not exist.
						fc = (FileConnection) Connector.open(file_path, Connector.READ_WRITE);
						if (!fc.exists()) {
							fc.mkdir();
						}
						fc.close();
						fc = (FileConnection) Connector.open(file_path +"photo.png", Connector.READ_WRITE);

						if (!fc.exists()) {
							fc.create();
						} else {
							// an earlier, longer photo must not leave its tail
							fc.truncate(0);
						}
						
						is = new DataInputStream(new ByteArrayInputStream(data));
						os = fc.openDataOutputStream();
						int r;
						// Copies one byte at a time until read returns -1 at the end of the array.
						while ((r = is.read()) != -1) { os.write(r); }
						// Set only after the whole copy, so if any earlier step throws, photoPath
						// keeps its previous value, which starts as empty.
						controller.photoPath=file_path +"photo.png";
						
						hideProgress();
					} else {
						controller.captureScreen.captureImage(controller);
					}
				
				}else{
					// A null snapshot shows this dialog and leaves the screen open.
					Dialogs.show("Unable to capture avatar,Please try Again","Ok","");
				}
					
			} catch (Exception e) {
				// Any failure, including file errors, shows the exception message and then leaves
				// the screen.
				Dialogs.show(e.getMessage(),"Ok","");
				controller.goBack();
			} finally {
				try {
					// Runs on every path. The player is closed and cleared, then the file
					// connection and both streams are released. An error here only shows its
					// message.
					if (controller.captureScreen.player != null) {
						controller.captureScreen.player.close();
						controller.captureScreen.player = null;
					}
					if (fc != null) {
						fc.close();
					}
					if (is != null) {
						is.close();
					}
					if (os != null) {
						os.flush();
						os.close();
					}

				} catch (Exception e) {
					Dialogs.show(e.getMessage(),"Ok", "Cancel");

				}
			}
			
		}
	}

	
	private Image2 avatarImage =null;
       
	static Image2 getAvatarImage(AvatarCapture controller) {
		return controller.avatarImage;
	}

	static ImageCaptureScreen getCaptureScreen(AvatarCapture controller) {
		return controller.captureScreen;
	}

	/**
	 * Returns the value it has just stored.
	 */
	static String setStatus(AvatarCapture controller,String value){
		controller.status=value;
		return controller.status;
	}
	/**
	 * Stays "no" until setStatus changes it.
	 */
	private String status="no";
	static String getStatus(AvatarCapture controller) {
				return controller.status;
	}
	private String photoPath="";
	static String getPhotoPath(AvatarCapture controller) {
		return controller.photoPath;
	}
	static String getUserKey(AvatarCapture controller) {
		return controller.userKey;
	}
	
}
