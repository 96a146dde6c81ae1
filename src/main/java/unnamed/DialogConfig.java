package unnamed;

/**
 * Settings of dialogs: where on the display they go, and whether their commands are offered as
 * buttons inside them besides the soft keys.
 */
public final class DialogConfig {

    private static String position = "Center";
    private static boolean buttonCommands;

    private DialogConfig() {
    }

    /**
     * "North", "South" or "Center".
     */
    public static void setPosition(String p) {
        position = p == null ? "Center" : p;
    }

    public static String getDefaultPosition() {
        return position;
    }

    public static void setButtonCommands(boolean b) {
        buttonCommands = b;
    }

    public static boolean getDefaultButtonCommands() {
        return buttonCommands;
    }
}
