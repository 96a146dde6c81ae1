/*
 * Builds a fixed table from screen names to controller class names when constructed, and answers
 * lookups by name. Navigation code passes a name such as "GALLERY_Screen" and gets back a class
 * name string. The table is only filled in the constructor, so every instance holds the same 29
 * entries.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Maps each screen name the application navigates to onto the class of the controller that
 * builds and handles that screen.
 */
public final class ScreenRegistry {

    /**
     * Screen name to fully qualified controller class name.
     */
    private final Hashtable screens = new Hashtable();

    /**
     * Each key is put once. A repeated key would silently replace the earlier class name, so a new
     * screen needs a name not already listed.
     */
    public ScreenRegistry() {
        screens.put("STARTUP_Screen", "unnamed.LoginFlowController");
        screens.put("LOGIN_Screen", "unnamed.LoginScreen");
        screens.put("REGISTER_Screen", "unnamed.AvatarRegistrationScreen");
        screens.put("REGISTERSUCCESS_Screen", "unnamed.StartScreen2");
        screens.put("FORGETPASSWORD_Screen", "unnamed.LoginScreen2");
        screens.put("MAINMENU_Screen", "unnamed.HomeController");
        screens.put("ABOUTUS_Screen", "unnamed.BackScreen");
        screens.put("MYACCOUNT_Screen", "unnamed.Navigator");
        screens.put("CHANGEPASSWORD_Screen", "unnamed.ChangePasswordScreen2");
        screens.put("EDITPROFILE_Screen", "unnamed.EditProfileScreen");
        screens.put("CHANGEAVATAR_Screen", "unnamed.AvatarCapture");
        screens.put("TAKEAVATARFROMGALLERY_Screen", "unnamed.Host");
        screens.put("RECORDSEEMEEVIDEO_Screen", "unnamed.VideoRecorder");
        // PLAYSEEMEEVIDEO_Screen is the name OpenGalleryItemTask opens with the picked file under
        // "key", and it resolves to this player class.
        screens.put("PLAYSEEMEEVIDEO_Screen", "unnamed.VideoPlayerScreen2");
        screens.put("STREAMSEEMEEVIDEO_Screen", "unnamed.MediaPlayerScreen");
        screens.put("GALLERY_Screen", "unnamed.GalleryController");
        screens.put("MYFRIEND_Screen", "unnamed.FriendListScreen");
        screens.put("MANUALCONTACT_Screen", "unnamed.ManualEntryController");
        screens.put("SHOWCONTACTSFROMPHONE_Screen", "unnamed.PhoneBookScreen");
        screens.put("UPLOADFRIEND_Screen", "unnamed.UploadVideoScreen");
        screens.put("SHARETOSOMEFRIEND_Screen", "unnamed.VideoUploadScreen");
        screens.put("SHARELATER_Screen", "unnamed.FollowersScreen2");
        screens.put("INBOX_Screen", "unnamed.InboxOutboxScreen");
        screens.put("RECEIVEDSEEMEE_Screen", "unnamed.HomeScreen");
        screens.put("RECEIVEDSEEMEEDETAIL_Screen", "unnamed.VideoDetailScreen");
        screens.put("SHAREDSEEMEE_Screen", "unnamed.LoadingScreen");
        screens.put("SHAREDSEEMEEDETAIL_Screen", "unnamed.VideoDetailsScreen");
        screens.put("PACKAGES_Screen", "unnamed.PackageSubscriptionController");
        screens.put("BROWSE_Screen", "unnamed.BrowseMenuScreen");
    }

    /**
     * Returns the fully qualified class name of the named screen's controller, or null when the
     * name is unknown (or null).
     * @param screenName
     * @return
     */
    public final String getScreenClass(String screenName) {
        // Hashtable.get throws NullPointerException on a null key, so a null name is answered with
        // null here instead.
        if (screenName == null) {
            return null;
        }
        // Keys match exactly and case-sensitively: "GALLERY_Screen" gives
        // "unnamed.GalleryController", while "Gallery_Screen" or an unlisted name gives null.
        return (String) screens.get(screenName);
    }
}
