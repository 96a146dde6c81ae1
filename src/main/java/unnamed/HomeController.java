/*
 * Runs the home menu. Menu commands and clicks on the screen's icons lead either to other screens
 * through navigateTo or to background tasks started after showProgress. Each early exit hides the
 * progress and explains itself in a dialog. Exiting and signing out rewrite the
 * "PREMIUMPERSISTREC" record store so the session can be read back later. findStoredVideos scans
 * the memory card for the gallery. Tasks in the package reach private state through the static
 * accessors at the end.
 */
package unnamed;

import com.fendatra.seemee.main.ScreenManager;
import com.fendatra.seemee.main.SeeMyLife;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.rms.RecordStore;

public class HomeController extends ScreenManager {

    private HomeMenuScreen screens;
    private ReceivedData panel;
    private Vector contacts;
    private Vector videos;
    private RecordStoreHelper storage;
    /**
     * This field is written and read only through setUploadResult and getUploadResult.
     */
    private String[] uploadResult;

    /**
     * The screen field is assigned so the base class displays the home menu.
     */
    public HomeController() {
        storage = new RecordStoreHelper(SeeMyLife.getInstance());
        screens = new HomeMenuScreen(this);
        screen = screens;
    }

    public final void commandAction(CommandEvent ev) {
        // Command2 sources are menu commands. Every other source is handled below as a clicked
        // icon.
        if (ev.getSource() instanceof Command2)//Events
        {
            Command2 cmd = ev.getCommand();
            if (cmd == screens.signOutCommand) {
                try {
                    // Only the "Ok" choice proceeds. The returned command is compared by name,
                    // ignoring case.
                    if (Dialogs.confirm("Info", "Do you want SignOut?", new Command2("Ok"), new Command2("Cancel")).getCommandName().equalsIgnoreCase("Ok")) {
                        signOut();
                        navigateTo("STARTUP_Screen", null, true);
                    }

                } catch (Exception ex) {
                    System.out.println(ex.getMessage());
                    ex.printStackTrace();
                }

            } else if (cmd == screens.exitCommand) {
                if (Dialogs.confirm("Info", "Do you want Exit App?", new Command2("Ok"), new Command2("Cancel")).getCommandName().equalsIgnoreCase("Ok")) {
                    // The session is saved before the application is destroyed, so the user ID,
                    // the premium flag, the phone number and the video path survive.
                    saveSession();
                    SeeMyLife.getInstance().notifyDestroyed();

                }
            } else if (cmd == screens.myAccountCommand) {
               showProgress("loading....");
                navigateTo("MYACCOUNT_Screen", null, true);

            } else if (cmd == screens.aboutUsCommand) {
                showProgress("loading....");
                navigateTo("ABOUTUS_Screen", null, true);
            } else if (cmd == screens.galleryCommand) {
                showProgress("loading....");

                // The scan runs on the event thread before any task starts. findStoredVideos
                // always returns a Vector, so an empty result is the usual way to reach the else
                // branch. That branch is the only place the progress is hidden here.
                videos = findStoredVideos();
                if (videos != null && videos.size() > 0) {
                    new Thread(new OpenGalleryTask(this)).start();
                } else {
                    hideProgress();
                    Dialogs.show("Videos are not there in Storage Disk.", "Ok", "");

                }
            } else if (cmd == screens.shareLaterCommand) {
                // An empty fileName means nothing has been recorded. The ticker text and the video
                // path are passed under "message" and "videopath".
                if (VideoRecorder.fileName.length() > 0) {
                    Hashtable temp = new Hashtable();
                    temp.put("message", screens.ticker.getText());
                    temp.put("videopath", VideoRecorder.fileName);
                    navigateTo("SHARELATER_Screen", temp, true);
                } else {
                    Dialogs.show(" Video is not recorded, Plz Recode it.", "Ok", "");
                }
            }
        } else {
            // errors raised while handling button clicks are ignored
            try {

                /*
                 * ButtonClick Events
                 */

                CalendarDay button = (CalendarDay) ev.getSource();

                // A source that is not a CalendarDay throws ClassCastException on the cast above.
                // The empty outer catch swallows it, so such events do nothing.
                if (button == screens.recordIcon) {
                    // An existing recorded video must be discarded before a new recording. On "Ok"
                    // the file is deleted and the main menu is opened with false as the last
                    // argument, unlike the other navigations here.
                    if (SeeMyLife.isProffesionalVideoRecorded == false) {

                        SeeMyLife.isNotRecord = false;
                        navigateTo("RECORDSEEMEEVIDEO_Screen", null, true);
                    } else {
                        if (Dialogs.confirm("Info", "Video is there .Do you want to discard.", new Command2("Ok"), new Command2("Cancel")).getCommandName().equalsIgnoreCase("Ok")) {
                            try {
                                deleteRecordedVideo();
                                navigateTo("MAINMENU_Screen", null, false);
                            } catch (Exception ex) {
                                Dialogs.show("Exception", "Ok", "");
                            }
                        }

                    }
                } else if (button == screens.playIcon) {
                    // The player gets the recorded path under "key".
                    if (VideoRecorder.fileName.length() > 0) {
                        Hashtable temp = new Hashtable();
                        temp.put("key", VideoRecorder.fileName);
                        SeeMyLife.isNotRecord = false;
                        navigateTo("PLAYSEEMEEVIDEO_Screen", temp, true);
                    } else {
                        Dialogs.show("No video found please record first.", "Ok", "");
                    }

                } else if (button == screens.titleBar) {
                    navigateTo("BROWSE_Screen", null, true);

                } else if (button == screens.inboxIcon) {

                    showProgress("Loading ....");
                    // This is the same discard guard as for recording. The progress is hidden
                    // before the confirm dialog and shown again only once the user agrees to
                    // discard.
                    if (SeeMyLife.isProffesionalVideoRecorded == false) {
                        launchTask();
                    } else {
                        hideProgress();
                        if (Dialogs.confirm("User Alert", "Video is there .Do you want to discard.", new Command2("Ok"), new Command2("Cancel")).getCommandName().equalsIgnoreCase("Ok")) {
                            try {
                                showProgress("Loading ....");
                                deleteRecordedVideo();
                                launchTask();
                            } catch (Exception ex) {
                                hideProgress();
                                Dialogs.show("Exception " + ex.getMessage(), "Ok", "");
                            }
                        }
                    }


                } else if (button == screens.friendsIcon) {
                    showProgress("Loading.....");
                    ServerSession session = ServerSession.getInstance();

                    // The follower request carries the account ID, the URL-encoded password, the
                    // platform, the client version and the operator. It is fetched synchronously
                    // on this thread.
                    String url = "http://videoshare.example:8080/app/getFollowers?sveeterId=" + SeeMyLife.SeeMeeID + "&"
                            + "password=" + GraphicsContext.encodeUrl(SeeMyLife.SeeMeePassword) + "&" + "&clientPlatform="
                            + "J2ME" + "&" + "clientVersion=" + SeeMyLife.CLIENT_VERSION + "&" + "operatorId=" + "3";
                    try {
                        String response = session.fetch(url);

                        // Code 1712 is tested before the generic "Error_Code:" prefix so it gets
                        // the network message. Any other error response is shown as it is.
                        if (response.startsWith("Error_Code: 1712")) {

                            hideProgress();

                            Dialogs.show("Network problem please try again.", "Ok", "");
                        } else if (response.startsWith("Error_Code:")) {
                            hideProgress();
                            Dialogs.show(response, "Ok", "");
                        } else {
                            new Thread(new OpenFriendsTask(this, response)).start();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        hideProgress();
                        Dialogs.show("Network problem please try again.", "Ok", "");
                    }


                } else if (button == screens.shareIcon) {

                    // The recorded file must exist and fit the upload limit before anything else
                    // happens. The early return leaves no progress on screen, because none has
                    // been shown yet.
                    if (SeeMeeClient.fileExists(VideoRecorder.fileName)) {
                        boolean sizeAllowed = VideoUploadScreen.fitsUploadLimit(VideoRecorder.fileName);
                        if (sizeAllowed == false) {
                            Dialogs.show("Sorry file size is big you cannot upload. ", "Ok", "");
                            return;
                        }

                        // Replies are sent directly without looking up followers.
                        if (SeeMyLife.isReplyVideo) {
                            showProgress("Sharing....");
                            new Thread(new SendRequestTask(this)).start();
                        } else {


                            // check is false, so the block below always runs.
                            boolean check = false;
                            SeeMyLife.progress = false;
                            if (check == false) {

                                showProgress("Sharing...");
                                try {
                                    try {
                                        SeeMyLife.isSubscribe = false;

                                        ServerSession session = ServerSession.getInstance();
                                        String url = "http://videoshare.example:8080/app/getFollowers?sveeterId=" + SeeMyLife.SeeMeeID + "&"
                                                + "password=" + GraphicsContext.encodeUrl(SeeMyLife.SeeMeePassword) + "&" + "&clientPlatform="
                                                + "J2ME" + "&" + "clientVersion=" + SeeMyLife.CLIENT_VERSION + "&" + "operatorId=" + "3";


                                        // The follower lookup is repeated here so the share can be
                                        // addressed to its names.
                                        String response = session.fetch(url);
                                        if (response.startsWith("Error_Code: 1712")) {

                                            hideProgress();

                                            Dialogs.show("Network problem please try again.", "Ok", "");
                                        } else if (response.startsWith("Error_Code")) {
                                            hideProgress();
                                            Dialogs.show("unable to upload video,Please try again.", "Ok", "");
                                        } else {
                                            Vector followers = SeeMeeClient.parseFollowerNames(response);
                                            // ShareVideoTask starts only if at least one follower
                                            // name was parsed and the contact flag is set.
                                            // Otherwise the user is told there is no one to share
                                            // with.
                                            if (followers != null && !followers.isEmpty() && SeeMyLife.isContainsEmailContact) {
                                                new Thread(new ShareVideoTask(this, followers)).start();
                                            } else {
                                                hideProgress();
                                                Dialogs.show("There are no friends to share video.", "Ok", "");
                                            }

                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        hideProgress();
                                        Dialogs.show("Network problem please try again.", "Ok", "");
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    } else {
                        
                        // Making the record icon focusable lets the user move straight to
                        // recording.
                        screens.recordIcon.setFocusable(true);

                        Dialogs.show("No video to upload,please record first. ", "Ok", "");
                    }
                }
            } catch (Exception ex) {
            }
        }
    }

    private void launchTask() {

        new Thread(new OpenInboxTask(this)).start();
    }

    /**
     * Writes four UTF strings to "PREMIUMPERSISTREC" in this order: the ID, a premium flag of "1"
     * or "0", the phone number and the video path. Whatever reads the store must use the same
     * order. A failure shows an alert, and the streams and the store are closed in finally.
     */
    private void saveSession() {
        RecordStore rcs = null;
        ByteArrayOutputStream baosLogin = null;
        DataOutputStream dosLogin = null;
        byte data[] = null;

        try {
            baosLogin = new ByteArrayOutputStream();
            dosLogin = new DataOutputStream(baosLogin);
            // The old entry is cleared before the new record is added.
            RecordStoreHelper.deleteMatchingRecord("PREMIUMPERSISTREC");

            dosLogin.writeUTF(SeeMyLife.SeeMeeID);
            if (SeeMyLife.isFromPrimiumSeeMeeRequest) {
                dosLogin.writeUTF("1");
            } else {
                dosLogin.writeUTF("0");
            }
            dosLogin.writeUTF(SeeMyLife.SeeMeePhoneNumber);
            dosLogin.writeUTF(VideoRecorder.fileName);



            dosLogin.flush();
            data = baosLogin.toByteArray();
            // Passing true creates the store if it does not exist yet.
            rcs = RecordStore.openRecordStore("PREMIUMPERSISTREC", true);
            rcs.addRecord(data, 0, data.length);
        } catch (Exception ex) {
            showAlert("ERROR : ", "Persist : " + ex.getMessage());
        } finally {
            try {
                if (baosLogin != null) {
                    baosLogin.close();
                }
                if (dosLogin != null) {
                    dosLogin.close();
                }
                if (rcs != null) {
                    rcs.closeRecordStore();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


    }

    /**
     * Deletes the "PACKAGEREC" and "LOGINPREMIUMREC" stores. It then rewrites "PREMIUMPERSISTREC"
     * with five preference strings: ID, message, phone, blog request ID and video path. Last, it
     * clears the in-memory session key, profile image path and phone number. If any write throws,
     * including a null preference failing on toString, the catch skips the clearing. The in-memory
     * values then stay as they were.
     */
    private void signOut() {
        RecordStore rcs = null;
        ByteArrayOutputStream baosLogin = null;
        DataOutputStream dosLogin = null;
        byte data[] = null;

        try {
            RecordStoreHelper.deleteStore("PACKAGEREC");
            RecordStoreHelper.deleteStore("LOGINPREMIUMREC");
            baosLogin = new ByteArrayOutputStream();
            dosLogin = new DataOutputStream(baosLogin);
            RecordStoreHelper.deleteMatchingRecord("PREMIUMPERSISTREC");

            dosLogin.writeUTF(getPreference("seemeeID").toString());
            dosLogin.writeUTF(getPreference("message").toString());
            dosLogin.writeUTF(getPreference("seemeePhone").toString());
            dosLogin.writeUTF(getPreference("seemeeBlogRequestId").toString());
            dosLogin.writeUTF(getPreference("videopath").toString());
            dosLogin.flush();
            data = baosLogin.toByteArray();
            rcs = RecordStore.openRecordStore("PREMIUMPERSISTREC", true);
            rcs.addRecord(data, 0, data.length);
            RecordStoreHelper.savedSessionKey = "";
            SeeMyLife.SeeMeeProfileImgPath = "";
            SeeMyLife.SeeMeePhoneNumber = "";
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            ex.printStackTrace();
        } finally {
            try {

                if (baosLogin != null) {
                    baosLogin.close();
                }
                if (dosLogin != null) {
                    dosLogin.close();
                }
                rcs.closeRecordStore();
            } catch (Exception ex) {
                ex.printStackTrace();
                System.out.println("u r in signOut" + ex.getMessage());
            }
        }
    }

    /**
     * The path is cleared and the recorded flag reset only if opening and deleting raise nothing.
     * Exceptions there are swallowed. Only close can throw IOException out of this method.
     */
    private static void deleteRecordedVideo() throws IOException {
        FileConnection fc = null;
        try {

            fc = (FileConnection) Connector.open(VideoRecorder.fileName);
            if (fc.exists()) {
                fc.delete();
            }
            // A file already gone is discarded too.
            VideoRecorder.fileName = "";
            SeeMyLife.isProffesionalVideoRecorded = false;

        } catch (Exception ex) {
        } finally {
            if (fc != null) {
                fc.close();
            }

        }

    }

    /**
     * Walks the memory card depth-first, using a stack of folder URLs that starts at the
     * "fileconn.dir.memorycard" property. If that property is null, an empty Vector is returned.
     * Entries ending in "/" are folders and are pushed, unless their name starts with ".". Files
     * ending in .3gp or .mp4, all lower case or all upper case, are collected. For example, root R
     * holding "clips/" and "a.3gp" yields a pair named "a.3gp" with value R + "a.3gp", then scans
     * R + "clips/".
     */
    public static Vector findStoredVideos() {
        Vector videoList = new Vector();
        try {

            Stack stack = new Stack();

            //Store Disk path
            String path = System.getProperty("fileconn.dir.memorycard");


            System.out.println("Path : " + path);


            if (path != null) {
                stack.push(path);
            }


            while (!stack.isEmpty()) {

                FileConnection folder = null;

                String currentPath = stack.pop().toString();
                try {
                    System.out.println("Current Path : " + currentPath);
                    // A folder that fails to open or list is reported, closed in finally and
                    // skipped. The walk then continues with the rest of the stack.
                    folder = (FileConnection) Connector.open(currentPath, Connector.READ_WRITE);

                    if (folder.exists()) {
                        Enumeration fList = folder.list();

                        while (fList.hasMoreElements()) {
                            String filename = fList.nextElement().toString();

                            if (filename.endsWith("/") && !filename.startsWith(".")) {
                                stack.push(currentPath + filename);
                            } else if (filename.endsWith(".3gp") || filename.endsWith(".mp4") || filename.endsWith(".3GP") || filename.endsWith(".MP4")) {
                                NameValuePair nv = new NameValuePair();
                                nv.setName(filename);
                                nv.setValue(currentPath + filename);
                                videoList.addElement(nv);
                            }
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (folder != null) {
                        folder.close();
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return videoList;
    }

    /**
     * These package-level accessors let background tasks reach private controller state by passing
     * the controller in.
     */
    static HomeMenuScreen getScreens(HomeController controller) {
        return controller.screens;
    }

    static void setUploadResult(HomeController controller, String[] result) {
        controller.uploadResult = result;
    }

    static String[] getUploadResult(HomeController controller) {
        return controller.uploadResult;
    }
}
