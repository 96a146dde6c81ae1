/*
 * Base for the application's screens. Each instance shares the SeeMyLife preference store, the
 * server client and the ScreenHistory singleton, and it navigates by passing a screen name to
 * SeeMyLife.pushScreen, which creates a subclass by reflection and shows its MainForm. Going back
 * pops ScreenHistory and pushes the screen below without recording it again. Static helpers build
 * a progress dialog held in SeeMyLife.progressIndicator, which pushScreen dismisses once the next
 * screen is created, show a blocking OK alert, and percent-encode URL text.
 */
package com.fendatra.seemee.main;

import java.io.IOException;
import java.util.Hashtable;

import unnamed.AsyncJob;
import unnamed.BackgroundFactory;
import unnamed.BorderLayout;
import unnamed.Command2;
import unnamed.Dialogs;
import unnamed.ImageSource;
import unnamed.InputField;
import unnamed.MarqueeLabel;
import unnamed.SeeMeeClient;
import unnamed.SelectionListener;
import unnamed.TransitionFactory;
import unnamed.CommandEvent;
import unnamed.App;

/**
 * Common functionality for a screen: navigation, preferences and dialogs.
 */
public class ScreenManager implements SelectionListener {

    /**
     * pushScreen calls show() on this field right after it creates a screen, so each subclass has
     * to assign its MainForm here in its constructor.
     */
    public MainForm screen = null;

    private ScreenHistory navigator = null;

    /**
     * This is the same Hashtable that SeeMyLife.getMyPreferences returns, so values put by one
     * screen are seen by every other screen and by the login check.
     */
    private Hashtable preferences = null;
    /**
     * In Charge of Server Interactions.
     */
    private SeeMeeClient service = null;

    /**
     * Needs SeeMyLife.getInstance() to be set, which happens in startApp; createScreen runs this
     * through reflection for each new screen.
     */
    public ScreenManager() {
        navigator = ScreenHistory.getInstance();
        preferences = SeeMyLife.getInstance().getMyPreferences();
        service = SeeMyLife.getInstance().getService();
    }

    public final ScreenHistory getNavigator() {
        return navigator;
    }


    public final SeeMeeClient getService() {
        return service;
    }

    /**
     * Stores a preference, replacing any previous value.
     * @param PrefName
     * @param v
     */
    public final void putPreference(String PrefName, Object v) {
        try {
            // Hashtable.put throws NullPointerException for a null name or value; the catch turns
            // that into a dialog, so the caller never sees the exception.
            if (preferences.get(PrefName) != null) {
                preferences.remove(PrefName);
            }
            preferences.put(PrefName, v);

        } catch (Exception ex) {
            Dialogs.show("save", ex.getMessage(), "", "Cancel");
        }
    }

    /**
     * Returns the stored preference, or null.
     * @param PrefName
     * @return
     */
    public final Object getPreference(String PrefName) {
        Object res = null;
        if (preferences.get(PrefName) != null) {
            res = preferences.get(PrefName);
        }
        return res;
    }

    /**
     * Removes the stored preference if present.
     * @param prefName
     */
    public final void removePreference(String prefName) {
        if (preferences.containsKey(prefName)) {
            this.preferences.remove(prefName);
        }
    }

    /**
     * Navigates the users to the specified Screen.
     */
    public static void navigateTo(String screenName, Hashtable params, boolean addToHistory) {

        SeeMyLife.getInstance().pushScreen(screenName, params, addToHistory);
    }

    /**
     * Navigates users back to the previous screen.
     */
    public final void goBack() {
        // pop() drops the current entry and returns the name of the one below it. addToHistory is
        // false because that entry is already on the stack, and the params stored with it stay
        // reachable through peekParams.
        ScreenManager.navigateTo(navigator.pop(), null, false);
    }

    /**
     * Invoked when a command is performed.
     */
    public void commandAction(CommandEvent evt) {
        // A subclass without its own override throws here when a command reaches it.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /*
     * Shows a progress screen
     */
    public static void showProgress(String msg) {

        // Each call replaces the stored dialog with a new one, so hideProgress dismisses only the
        // dialog created last.
        SeeMyLife.getInstance().progressIndicator = new Dialogs();
        SeeMyLife.getInstance().progressIndicator.setLayout(new BorderLayout());
        SeeMyLife.getInstance().progressIndicator.getStyle().setBackground(BackgroundFactory.createPlain());
        SeeMyLife.getInstance().progressIndicator.getStyle().setTextColor(0xffdd55);
        SeeMyLife.getInstance().progressIndicator.setTransitionIn(TransitionFactory.createTransition());
        SeeMyLife.getInstance().progressIndicator.setTransitionOut(TransitionFactory.createTransition());

        MarqueeLabel animation = new MarqueeLabel(ScreenManager.loadResourceBundle("animation").getAnimation("loading.gif"));
        animation.setScrollEnabled(true);
        MarqueeLabel lblMsg = new MarqueeLabel(msg);
        lblMsg.setScrollEnabled(false);
        lblMsg.getStyle().setTextColor(0xffdd55);

        SeeMyLife.getInstance().progressIndicator.add("Center", lblMsg);
        SeeMyLife.getInstance().progressIndicator.add("East", animation);
        int screenWidth = App.getInstance().getScreenWidth();
        // Example: a screen width of 240 and a preferred height of 30 give 210, so progressTop is
        // 70 and the first value passed below is 140 (70 shifted left by one), with 20 passed for
        // both size arguments.
        int progressWidth = screenWidth - SeeMyLife.getInstance().progressIndicator.getPreferredSize().getHeight();
        int progressTop = progressWidth / 3;

        int progressHeight = 20;

        SeeMyLife.getInstance().progressIndicator.setBounds((progressTop << 1), progressTop, progressHeight, 20, false, false);

    }

    public static void hideProgress() {
        if (SeeMyLife.getInstance().progressIndicator != null) {
            SeeMyLife.getInstance().progressIndicator.dismiss();
        }
    }

    /**
     * Loads "/<root>.res" from the jar, so "animation" becomes "/animation.res"; an IOException is
     * swallowed and null is returned.
     */
    private static ImageSource loadResourceBundle(String root) {
        ImageSource resources = null;
        try {
            resources = ImageSource.load("/" + root + ".res");
        } catch (IOException ioEx) {
        }

        return resources;

    }

    /**
     * Shows a blocking alert with an OK command and returns the chosen command.
     */
    public static Command2 showAlert(final String strTitle, final String strMsg) {
        final Command2 closeCommand = new Command2("OK");

        final AsyncJob dialog = new AsyncJob();

        dialog.setLayout(new BorderLayout());

        //header                    
        if (!strTitle.equals("")) {
            // strTitle must not be null, because equals is called on it; an empty title leaves the
            // dialog without a North label.
            MarqueeLabel title = new MarqueeLabel(strTitle);
            dialog.add("North", title);
        }

        //text
        String tempMsg = (strMsg == null) ? " " : strMsg;
        // A null message is replaced by a single space before the read-only field shows it.
        InputField input = new InputField(tempMsg);
        input.setEditable(false);

        dialog.add("Center", input);

        dialog.addCommand(closeCommand);

        AsyncJob.setBlocking(true);
        dialog.setCloseable(true);
        int x = App.getInstance().getScreenWidth() / 2;
        int y = 1;
        int w = 1;
        int h = 1;

        // Blocks until the user picks a command, then dismisses the dialog and returns the command
        // that was picked.
        Command2 cmd = dialog.showAndWait(x, w, y, h, true);
        dialog.dismiss();
        return cmd;

    }
    /**
     * Percent-encodes characters that are not safe in a URL.
     * @param url
     * @return
     */
    public static String urlEncode(String url) {
        char value;
        StringBuffer result = new StringBuffer();
        // Each listed character becomes % plus its two-digit hex code, and every other character,
        // including letters, '/', '&' and '=', is copied unchanged. For example, "a b%c" becomes
        // "a%20b%25c". A null url fails at url.length().
        for (int i = 0; i < url.length(); i++) {
            value = url.charAt(i);
            switch (value) {
                case ' ':
                    result.append("%20");
                    break;
                case '\"':
                    result.append("%22");
                    break;
                case '#':
                    result.append("%23");
                    break;
                case '%':
                    result.append("%25");
                    break;
                case '(':
                    result.append("%28");
                    break;
                case ')':
                    result.append("%29");
                    break;
                case '+':
                    result.append("%2B");
                    break;
                case ',':
                    result.append("%2C");
                    break;
                case '<':
                    result.append("%3C");
                    break;
                case '>':
                    result.append("%3E");
                    break;
                case '[':
                    result.append("%5B");
                    break;
                case ']':
                    result.append("%5D");
                    break;
                case '^':
                    result.append("%5E");
                    break;
                case '{':
                    result.append("%7B");
                    break;
                case '}':
                    result.append("%7D");
                    break;
                case '~':
                    result.append("%7E");
                    break;
                default:
                    result.append(url.charAt(i));
            }
        }
        System.out.println("at encode" + result.toString());
        return result.toString();
    }
}
