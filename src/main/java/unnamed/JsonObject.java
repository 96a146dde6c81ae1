package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A JSON object: reads the server's replies and writes the JSON the client sends. Values are
 * String, Long or Double (numbers), Boolean, JsonObject, JsonArray or NULL; toString() writes
 * text that parses back to the same values.
 */
public final class JsonObject {

    /**
     * Stands for a JSON null value.
     */
    static final Object NULL = new Object() {
        public String toString() {
            return "null";
        }
    };

    /**
     * Key to value.
     */
    private final Hashtable values = new Hashtable();

    /**
     * Creates an empty object.
     */
    public JsonObject() {
    }

    /**
     * Parses the text of one JSON object.
     *
     * @param text JSON text
     * @throws ResponseParseException when the text is not one JSON object
     */
    public JsonObject(String text) throws ResponseParseException {
        if (text == null) {
            throw new ResponseParseException("No reply");
        }
        int[] pos = {0};
        skipSpace(text, pos);
        if (pos[0] >= text.length() || text.charAt(pos[0]) != '{') {
            throw new ResponseParseException("Not a JSON object: " + text);
        }
        readObject(text, pos, this);
        skipSpace(text, pos);
        if (pos[0] != text.length()) {
            throw new ResponseParseException("Text after the JSON object at " + pos[0]);
        }
    }

    /**
     * @param key the key
     * @return true when the object holds the key
     */
    public final boolean has(String key) {
        return values.containsKey(key);
    }

    /**
     * @param key the key
     * @return the value, or null when the key is missing
     */
    public final Object get(String key) {
        return values.get(key);
    }

    /**
     * @param key the key
     * @return the value as text
     * @throws ResponseParseException when the key is missing or null
     */
    public final String getString(String key) throws ResponseParseException {
        return require(key).toString();
    }

    /**
     * @param key the key
     * @return the value as an int; a number written as text is read too
     * @throws ResponseParseException when the key is missing or not a number
     */
    public final int getInt(String key) throws ResponseParseException {
        Object value = require(key);
        if (value instanceof Long) {
            return (int) ((Long) value).longValue();
        }
        if (value instanceof Double) {
            return (int) ((Double) value).doubleValue();
        }
        try {
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException ex) {
            throw new ResponseParseException(key + " is not a number");
        }
    }

    /**
     * @param key the key
     * @return the object held under the key
     * @throws ResponseParseException when the key is missing or not an object
     */
    public final JsonObject getObject(String key) throws ResponseParseException {
        Object value = require(key);
        if (!(value instanceof JsonObject)) {
            throw new ResponseParseException(key + " is not an object");
        }
        return (JsonObject) value;
    }

    /**
     * @param key the key
     * @return the array held under the key
     * @throws ResponseParseException when the key is missing or not an array
     */
    public final JsonArray getArray(String key) throws ResponseParseException {
        Object value = require(key);
        if (!(value instanceof JsonArray)) {
            throw new ResponseParseException(key + " is not an array");
        }
        return (JsonArray) value;
    }

    /**
     * Sets a value; a Vector is kept as a JsonArray of its elements, null as NULL.
     *
     * @param key the key
     * @param value String, number, Boolean, JsonObject, JsonArray or Vector
     */
    public final void put(String key, Object value) {
        values.put(key, wrap(value));
    }

    /**
     * @return the object as JSON text
     */
    public final String toString() {
        StringBuffer sb = new StringBuffer("{");
        Enumeration keys = values.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            quote(sb, key);
            sb.append(':');
            write(sb, values.get(key));
            if (keys.hasMoreElements()) {
                sb.append(',');
            }
        }
        return sb.append('}').toString();
    }

    private Object require(String key) throws ResponseParseException {
        Object value = values.get(key);
        if (value == null || value == NULL) {
            throw new ResponseParseException("No value for " + key);
        }
        return value;
    }

    /**
     * Turns a Vector into a JsonArray and null into NULL.
     */
    static Object wrap(Object value) {
        if (value == null) {
            return NULL;
        }
        if (value instanceof Vector) {
            JsonArray array = new JsonArray();
            Vector v = (Vector) value;
            for (int i = 0; i < v.size(); i++) {
                array.add(v.elementAt(i));
            }
            return array;
        }
        return value;
    }

    /**
     * Writes a value as JSON text.
     */
    static void write(StringBuffer sb, Object value) {
        if (value instanceof String) {
            quote(sb, (String) value);
        } else {
            sb.append(value.toString());
        }
    }

    /**
     * Writes a string in quotes with the characters JSON requires escaped.
     */
    static void quote(StringBuffer sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                default:
                    if (c < ' ') {
                        String hex = Integer.toHexString(c);
                        sb.append("\\u0000".substring(0, 6 - hex.length())).append(hex);
                    } else {
                        sb.append(c);
                    }
            }
        }
        sb.append('"');
    }

    private static void skipSpace(String s, int[] pos) {
        while (pos[0] < s.length() && s.charAt(pos[0]) <= ' ') {
            pos[0]++;
        }
    }

    /**
     * Reads the character at pos after any white space and moves past it.
     */
    private static char next(String s, int[] pos) throws ResponseParseException {
        skipSpace(s, pos);
        if (pos[0] >= s.length()) {
            throw new ResponseParseException("Unexpected end of JSON text");
        }
        return s.charAt(pos[0]++);
    }

    /**
     * Reads an object from its '{' into target.
     */
    private static JsonObject readObject(String s, int[] pos, JsonObject target) throws ResponseParseException {
        next(s, pos);
        if (next(s, pos) == '}') {
            return target;
        }
        pos[0]--;
        while (true) {
            if (next(s, pos) != '"') {
                throw new ResponseParseException("Expected a key at " + (pos[0] - 1));
            }
            String key = readString(s, pos);
            if (next(s, pos) != ':') {
                throw new ResponseParseException("Expected ':' at " + (pos[0] - 1));
            }
            target.values.put(key, readValue(s, pos));
            char c = next(s, pos);
            if (c == '}') {
                return target;
            }
            if (c != ',') {
                throw new ResponseParseException("Expected ',' or '}' at " + (pos[0] - 1));
            }
        }
    }

    /**
     * Reads an array from its '['.
     */
    private static JsonArray readArray(String s, int[] pos) throws ResponseParseException {
        JsonArray array = new JsonArray();
        next(s, pos);
        if (next(s, pos) == ']') {
            return array;
        }
        pos[0]--;
        while (true) {
            array.add(readValue(s, pos));
            char c = next(s, pos);
            if (c == ']') {
                return array;
            }
            if (c != ',') {
                throw new ResponseParseException("Expected ',' or ']' at " + (pos[0] - 1));
            }
        }
    }

    private static Object readValue(String s, int[] pos) throws ResponseParseException {
        char c = next(s, pos);
        pos[0]--;
        if (c == '{') {
            return readObject(s, pos, new JsonObject());
        }
        if (c == '[') {
            return readArray(s, pos);
        }
        if (c == '"') {
            pos[0]++;
            return readString(s, pos);
        }
        int start = pos[0];
        while (pos[0] < s.length() && "{}[],:\"".indexOf(s.charAt(pos[0])) < 0 && s.charAt(pos[0]) > ' ') {
            pos[0]++;
        }
        String word = s.substring(start, pos[0]);
        if (word.equals("true")) {
            return Boolean.TRUE;
        }
        if (word.equals("false")) {
            return Boolean.FALSE;
        }
        if (word.equals("null")) {
            return NULL;
        }
        try {
            if (word.indexOf('.') < 0 && word.indexOf('e') < 0 && word.indexOf('E') < 0) {
                return new Long(Long.parseLong(word));
            }
            return new Double(Double.parseDouble(word));
        } catch (NumberFormatException ex) {
            throw new ResponseParseException("Bad value '" + word + "' at " + start);
        }
    }

    /**
     * Reads a string whose opening quote has been read, up to and past its closing quote.
     */
    private static String readString(String s, int[] pos) throws ResponseParseException {
        StringBuffer sb = new StringBuffer();
        while (pos[0] < s.length()) {
            char c = s.charAt(pos[0]++);
            if (c == '"') {
                return sb.toString();
            }
            if (c == '\\' && pos[0] < s.length()) {
                c = s.charAt(pos[0]++);
                switch (c) {
                    case 'n':
                        c = '\n';
                        break;
                    case 'r':
                        c = '\r';
                        break;
                    case 't':
                        c = '\t';
                        break;
                    case 'b':
                        c = '\b';
                        break;
                    case 'f':
                        c = '\f';
                        break;
                    case 'u':
                        try {
                            c = (char) Integer.parseInt(s.substring(pos[0], pos[0] + 4), 16);
                        } catch (RuntimeException ex) {
                            throw new ResponseParseException("Bad \\u escape at " + pos[0]);
                        }
                        pos[0] += 4;
                        break;
                    default:
                        // '"', '\\' and '/' stand for themselves
                        break;
                }
            }
            sb.append(c);
        }
        throw new ResponseParseException("Unterminated string");
    }
}
