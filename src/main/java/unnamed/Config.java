package unnamed;

import java.util.Hashtable;

/**
 * The settings and localized strings of the toolkit, in one table read by key. Nothing loads the
 * table, so every lookup answers its default unless a value was put in.
 */
public final class Config {

    private static Config instance;

    private final Hashtable settings = new Hashtable();
    private boolean enabled = true;
    private LabelScrollStyle scrollStyle;

    private Config() {
    }

    public static synchronized Config getInstance() {
        if (instance == null) {
            instance = new Config();
        }
        return instance;
    }

    /**
     * The settings object; this one.
     */
    public Config getSettings() {
        return this;
    }

    /**
     * While disabled, lookups ignore the table and answer their defaults.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Sets the name of the application, shown in the title bar of screens without a title.
     */
    public void setAppName(String name) {
        if (name != null) {
            settings.put("appName", name);
        }
    }

    /**
     * The look of the toolkit, made on first use.
     */
    public synchronized LabelScrollStyle getScrollStyle() {
        if (scrollStyle == null) {
            scrollStyle = new LabelScrollStyle();
        }
        return scrollStyle;
    }

    /**
     * The table of settings and strings.
     */
    public Hashtable getStrings() {
        return settings;
    }

    private Object lookup(String key) {
        if (!enabled || key == null) {
            return null;
        }
        return settings.get(key);
    }

    /**
     * The string under key, or def.
     */
    public String getString(String key, String def) {
        Object v = lookup(key);
        return v instanceof String ? (String) v : def;
    }

    /**
     * The setting under key read as "true" or "false", or def.
     */
    public boolean getBoolean(String key, boolean def) {
        String v = getString(key, null);
        if (v == null) {
            return def;
        }
        return v.equalsIgnoreCase("true");
    }

    /**
     * The setting under key read as a number, or def when absent or not a number.
     */
    public int getInt(String key, int def) {
        String v = getString(key, null);
        if (v == null) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * The image under key, or null.
     */
    public Image2 getImage(String key) {
        Object v = lookup(key);
        return v instanceof Image2 ? (Image2) v : null;
    }
}
