package unnamed;

import java.util.Hashtable;

/**
 * Turns the name of a character entity (the text between '&' and ';') into its character.
 */
final class EntityDecoder {

    private static final String[] XML_NAMES = {"amp", "lt", "gt", "quot", "apos"};

    private static final char[] XML_CHARS = {'&', '<', '>', '"', '\''};

    private static final String[] HTML_NAMES = {"nbsp", "copy", "reg", "middot", "laquo", "raquo",
        "ndash", "mdash", "hellip", "euro", "pound"};

    private static final char[] HTML_CHARS = {'\u00a0', '\u00a9', '\u00ae', '\u00b7', '\u00ab',
        '\u00bb', '\u2013', '\u2014', '\u2026', '\u20ac', '\u00a3'};

    private EntityDecoder() {
    }

    /**
     * Decodes a numeric entity ("#65", "#x41"), one of the five XML entities, with html also the
     * common HTML ones, or a name of the extra table (name to Integer character code).
     *
     * @throws IllegalArgumentException when the name is none of these.
     */
    static String decode(String entity, boolean html, Hashtable extra) {
        if (entity.startsWith("#")) {
            try {
                int code;
                if (entity.startsWith("#x") || entity.startsWith("#X")) {
                    code = Integer.parseInt(entity.substring(2), 16);
                } else {
                    code = Integer.parseInt(entity.substring(1));
                }
                return String.valueOf((char) code);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Entity: " + entity);
            }
        }
        for (int i = 0; i < XML_NAMES.length; i++) {
            if (XML_NAMES[i].equals(entity)) {
                return String.valueOf(XML_CHARS[i]);
            }
        }
        if (html) {
            for (int i = 0; i < HTML_NAMES.length; i++) {
                if (HTML_NAMES[i].equals(entity)) {
                    return String.valueOf(HTML_CHARS[i]);
                }
            }
        }
        if (extra != null && extra.get(entity) != null) {
            return String.valueOf((char) ((Integer) extra.get(entity)).intValue());
        }
        throw new IllegalArgumentException("Entity: " + entity);
    }
}
