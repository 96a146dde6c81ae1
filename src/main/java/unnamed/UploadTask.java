package unnamed;

import com.fendatra.seemee.main.ScreenHistory;
import com.fendatra.seemee.main.ScreenManager;
import com.fendatra.seemee.main.SeeMyLife;

import java.util.Hashtable;

/**
 * Background work of two screens: for the avatar camera it takes the picture and hands it to the
 * screen that asked for it; for the friend picker it sends the video (or forwards the sent
 * message) to the friends picked.
 */
final class UploadTask implements Runnable {

    private final AvatarCapture capture;
    private final VideoUploadScreen upload;

    UploadTask(final AvatarCapture capture) {
        this.capture = capture;
        this.upload = null;
    }

    UploadTask(final VideoUploadScreen upload) {
        this.capture = null;
        this.upload = upload;
    }

    public final void run() {
        if (capture != null) {
            returnAvatar();
        } else {
            uploadToFriends();
        }
    }

    /**
     * Takes the picture; once it is saved on the memory card it goes back to the registration or
     * edit profile screen, replacing its history entry and the camera's.
     */
    private void returnAvatar() {
        AvatarCapture.captureAvatar(capture);
        if (AvatarCapture.getPhotoPath(capture).length() == 0 || AvatarCapture.getAvatarImage(capture) == null) {
            // No picture was saved: the camera stays (or has already gone back on an error).
            return;
        }
        AvatarCapture.setStatus(capture, "yes");
        Hashtable params = new Hashtable();
        params.put("key", "FROM_AVATAR");
        params.put("isAvatarChange", AvatarCapture.getStatus(capture));
        params.put("image", AvatarCapture.getAvatarImage(capture));
        params.put("imagePath", AvatarCapture.getPhotoPath(capture));
        String target = AvatarCapture.getUserKey(capture).equals("FROM_EDITPROFILE") ? "EDITPROFILE_Screen" : "REGISTER_Screen";
        ScreenHistory.getInstance().popAndDiscard();
        ScreenHistory.getInstance().popAndDiscard();
        AvatarCapture.navigateTo(target, params, true);
    }

    /**
     * Forwards the sent message, or uploads the video, to the friends picked, then returns to the
     * main menu.
     */
    private void uploadToFriends() {
        String[] result;
        String friends = VideoUploadScreen.getSelectedFriends(upload).toString();
        if (upload.isFromProfessionalOutbox != null && upload.isFromProfessionalOutbox.equals("true")) {
            result = upload.getService().forwardMessage(upload.forwardedMessage, friends);
        } else {
            // The screen was opened with the delivery time ("0" for now).
            long time = Long.parseLong(upload.getNavigator().peekParams().get("time").toString());
            SeeMyLife.isFromPrimiumSeeMeeRequest = true;
            result = upload.getService().uploadVideo(SeeMyLife.SeeMeeID, SeeMyLife.SeeMeePassword,
                    VideoUploadScreen.getVideoPath(upload), upload.message, time, friends, "");
        }
        ScreenManager.hideProgress();
        if (result != null) {
            Dialogs.show(result[1], "Ok", "");
        }
        VideoUploadScreen.navigateTo("MAINMENU_Screen", null, true);
    }
}
