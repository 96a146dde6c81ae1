/*
 * Runs the MIDlet: startApp loads resources, services and the storage folder, then
 * checkLoginCredentials reads the saved login record and opens either the main menu or the startup
 * screen. Every navigation goes through pushScreen, which maps a screen name to a class name with
 * ScreenRegistry, creates that class by reflection in createScreen, can record it in
 * ScreenHistory, and shows its form. The single instance, the preference Hashtable and many public
 * static session fields are shared with the screens through getInstance. The isNotRecord flag
 * links the login check to pushScreen.
 */
package com.fendatra.seemee.main;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.midlet.MIDlet;

import unnamed.Config;
import unnamed.Dialogs;
import unnamed.App;
import unnamed.ImageSource;
import unnamed.RecordStoreHelper;
import unnamed.SeeMeeClient;
import unnamed.StoragePaths;
import unnamed.ScreenRegistry;

/**
 * This is the core MIDlet for
 * the SeeMyLife.
 */
public class SeeMyLife extends MIDlet {

    /**
     * Singleton instance of this class.
     */
    private static SeeMyLife instance = null;

    private SeeMeeClient service = null;

    private ScreenRegistry mvc = null;

    /**
     * Holds class name of current screen.
     */
    private String currentScreenName = null;

    /**
     * Resource Manager
     */
    public static ImageSource res;

    /**
     * Holds reference to current screen.
     */
    private ScreenManager currentScreen = null;
    /**
     * ScreenManager.showProgress creates this, and hideProgress dismisses it; pushScreen calls
     * hideProgress after each screen is built.
     */
    public Dialogs progressIndicator = null;
    private Hashtable preferences = null;
    public static String CLIENT_VERSION;
    public static String SeeMeeID;
    public static String SeeMeeName;
    public static String SeeMeePassword;
    public static String SeeMeeNewPassword;
    public static String SeeMeePhoneNumber;
    public static String SeeMeeProfileImgPath;
    public static String SeeMeeEditName;
    public static int SeeMeeSubcribeID = -1;
    public static String SeeMeeSubPackageID = "";
    public static boolean progress;
    public static boolean isProffesionalVideoRecorded = false;
    public static boolean isFromPrimiumSeeMeeRequest = false;
    public static boolean isFromProfessionalSeeMeeRequest = false;
    public static boolean isSubscribe = false;
    /**
     * checkLoginCredentials sets this to false before it pushes the startup screen; pushScreen
     * then skips the ad preload thread once and sets the flag back to true.
     */
    public static boolean isNotRecord = true;
    public static boolean isReplyVideo = false;
    public static boolean isContainsEmailContact = false;
    public static String replyVideoPhno = "";
    private RecordStoreHelper authManager;
    public static Vector friendsList = new Vector();

    public SeeMyLife() {
    }
    
    /**
     * Start the application.
     */
    public void startApp() {

        try {
            try {
                App.attach(this);
                // instance is set before any screen can be created, because screens and MainForm
                // reach the MIDlet only through getInstance.
                instance = this;
                CLIENT_VERSION = getAppProperty("MIDlet-Version");
                this.authManager = new RecordStoreHelper(this);
                this.mvc = new ScreenRegistry();
                this.service = new SeeMeeClient(this);
                // Replaces any store that getMyPreferences may have created earlier with an empty
                // one.
                preferences = new Hashtable();//Temporary data store...

                Config.getInstance().getSettings().setEnabled(true);

                res = ImageSource.load("/SeeMyLife.res");
                Config.getInstance().setAppName(res.getString("SeeMee"));

                FileConnection fc;

                // Opens the storage folder read-write and creates it when it is absent; the
                // finally block closes the connection even if exists or mkdir throws.
                fc = (FileConnection) Connector.open(StoragePaths.seeMeeDir, Connector.READ_WRITE);
                try {
                    if (!fc.exists()) {
                        fc.mkdir();  // create the folder if it not exists
                    }
                } finally {
                    fc.close();
                }

            } catch (Exception ne) {
                // A failure anywhere in the setup above is only printed, so the preload thread and
                // the login check below still run, possibly with some services left null.
                ne.printStackTrace();
            }

            new Thread(new PreloadTask(this)).start();

            checkLoginCredentials();
        } catch (Exception e) {
        }

    }

    protected void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    /**
     * Checks the saved login record and shows the main menu,
     * or the startup screen if no record exists.
     */
    public void checkLoginCredentials() {

        int res = 0;
        // A positive result means a saved record was found and 0 means none; any other value
        // pushes no screen.
        res = authManager.loadLoginRecord();


        if (res > 0) {
            //i.e if data exists
            // A restored session keeps the session values a login keeps (SessionInitTask), which
            // sign-out saves.
            getMyPreferences().put("seemeeID", SeeMeeID);
            getMyPreferences().put("seemeePhone", SeeMeePhoneNumber);
            getMyPreferences().put("message", "");
            getMyPreferences().put("seemeeBlogRequestId", "");
            getMyPreferences().put("videopath", "");

            // Only the saved keys "premium" and "professional", compared ignoring case, open the
            // main menu, and "professional" loads the premium status first; any other key leaves
            // no screen pushed.
            if (RecordStoreHelper.savedSessionKey.equalsIgnoreCase("premium")) {
                pushScreen("MAINMENU_Screen", null, true);


            } else if (RecordStoreHelper.savedSessionKey.equalsIgnoreCase("professional")) {
                RecordStoreHelper.loadPremiumStatus();
                pushScreen("MAINMENU_Screen", null, true);

            }
        } else if (res == 0) {
            //i.e if data does not exist
            try {
                isNotRecord = false;
                pushScreen("STARTUP_Screen", null, true);
            } catch (Exception c) {
                c.printStackTrace();
            }
        }
    }

    
    public static SeeMyLife getInstance() {
        return instance;
    }

    public ScreenRegistry getMVC() {
        return mvc;
    }

    public ImageSource getResources() {
        return res;
    }

    /**
     * Returns the preference store, creating it if needed.
     */
    public Hashtable getMyPreferences() {
        // Creates the store lazily, so screens get a Hashtable even before startApp reaches its
        // own assignment.
        if (preferences == null) {
            preferences = new Hashtable();
            return preferences;
        } else {
            return preferences;
        }

    }

    public SeeMeeClient getService() {
        return service;
    }

    /**
     * Pushes a specific screen.
     * @param screenName
     */
    public void pushScreen(String screenName, Hashtable params, boolean addToHistory) {

        // For a name such as "MAINMENU_Screen", the registry returns the class name that
        // createScreen loads; an unknown name gives null, and the call then does nothing.
        currentScreenName = mvc.getScreenClass(screenName);

        if (currentScreenName != null) {
            if (currentScreen != null) {
                currentScreen = null;
            }
            try {
                if (isNotRecord) {
                    (new Thread(new ScreenPreloadTask(this))).start();
                } else {
                    isNotRecord = true;
                }
                // If construction fails, createScreen returns null and nothing is shown, but the
                // progress dialog is still hidden.
                currentScreen = createScreen(screenName, currentScreenName, params, addToHistory);
                ScreenManager.hideProgress();

                if (currentScreen != null) {
                    currentScreen.screen.show();
                }
            } catch (Exception e) {
                // Exceptions thrown while building or showing the screen appear in an "Info"
                // dialog instead of reaching the caller.
                Dialogs.show("Info", e.getMessage(), "", "Ok");
            }
        }
    }



    /**
     * Creates a new screen and, if requested, adds it to the Navigator.
     * @param screenName
     * @return
     */
    private static ScreenManager createScreen(String screenName, String screenClass,
            Hashtable params,
            boolean addToHistory) {
        ScreenManager screen = null;

        try {
            // The name is pushed before the class is loaded, so a screen that fails to load still
            // leaves its entry, with its params, on the history stack.
            if (addToHistory) {
                //Pushing the Screen Name into the navigation stack.
                ScreenHistory.getInstance().push(screenName, params);
            }
            //Loading the Screen
            Class scr = Class.forName(screenClass);
            // The class needs a public no-argument constructor and has to extend ScreenManager; a
            // failed cast falls into the last catch, which shows nothing and returns null.
            screen = (ScreenManager) scr.newInstance();
        } catch (InstantiationException ex) {
            Dialogs.show("Info", "InstantiationException : : " + ex.getMessage(), "", "Ok");
        } catch (IllegalAccessException ex) {
            Dialogs.show("Info", "IllegalAccessException : : " + ex.getMessage(), "", "Ok");
        } catch (ClassNotFoundException ex) {
            Dialogs.show("Info", "ClassNotFoundException : : " + ex.getMessage(), "", "Ok");
        } catch (Exception e) {
        }
        return screen;
    }
}
