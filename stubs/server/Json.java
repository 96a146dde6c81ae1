/*
 * Part of the stand-in for the server the program talks to (see SeeMeeServer): writes the JSON
 * replies as plain ASCII (the program reads each byte as a char) and reads the JSON the program
 * sends in requestJson.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {

    private Json() {
    }

    /** An object from key/value pairs: object("status", "success", "like", 3). */
    static String object(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return write(map);
    }

    /** Writes Map, List, String, Number, Boolean or null. */
    static String write(Object value) {
        StringBuilder sb = new StringBuilder();
        write(sb, value);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object value) {
        if (value == null) {
            sb.append("null");
        } else if (value instanceof Map<?, ?> map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : map.entrySet()) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                quote(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (value instanceof List<?> list) {
            sb.append('[');
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    sb.append(',');
                }
                write(sb, list.get(i));
            }
            sb.append(']');
        } else if (value instanceof Number || value instanceof Boolean) {
            sb.append(value);
        } else {
            quote(sb, value.toString());
        }
    }

    private static void quote(StringBuilder sb, String s) {
        sb.append('"');
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c > 0x7e) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        sb.append('"');
    }

    /** Parses JSON text into Map, List, String, Long/Double, Boolean or null. */
    static Object parse(String text) {
        int[] pos = {0};
        Object value = value(text, pos);
        skip(text, pos);
        if (pos[0] != text.length()) {
            throw new IllegalArgumentException("text after JSON value at " + pos[0]);
        }
        return value;
    }

    private static void skip(String s, int[] pos) {
        while (pos[0] < s.length() && Character.isWhitespace(s.charAt(pos[0]))) {
            pos[0]++;
        }
    }

    private static char peek(String s, int[] pos) {
        skip(s, pos);
        if (pos[0] >= s.length()) {
            throw new IllegalArgumentException("unexpected end of JSON");
        }
        return s.charAt(pos[0]);
    }

    private static void expect(String s, int[] pos, char c) {
        if (peek(s, pos) != c) {
            throw new IllegalArgumentException("expected '" + c + "' at " + pos[0]);
        }
        pos[0]++;
    }

    private static Object value(String s, int[] pos) {
        char c = peek(s, pos);
        if (c == '{') {
            pos[0]++;
            Map<String, Object> map = new LinkedHashMap<>();
            if (peek(s, pos) == '}') {
                pos[0]++;
                return map;
            }
            while (true) {
                if (peek(s, pos) != '"') {
                    throw new IllegalArgumentException("expected a key at " + pos[0]);
                }
                String key = (String) value(s, pos);
                expect(s, pos, ':');
                map.put(key, value(s, pos));
                if (peek(s, pos) == '}') {
                    pos[0]++;
                    return map;
                }
                expect(s, pos, ',');
            }
        }
        if (c == '[') {
            pos[0]++;
            List<Object> list = new ArrayList<>();
            if (peek(s, pos) == ']') {
                pos[0]++;
                return list;
            }
            while (true) {
                list.add(value(s, pos));
                if (peek(s, pos) == ']') {
                    pos[0]++;
                    return list;
                }
                expect(s, pos, ',');
            }
        }
        if (c == '"') {
            pos[0]++;
            StringBuilder sb = new StringBuilder();
            while (pos[0] < s.length()) {
                char ch = s.charAt(pos[0]++);
                if (ch == '"') {
                    return sb.toString();
                }
                if (ch == '\\' && pos[0] < s.length()) {
                    ch = s.charAt(pos[0]++);
                    switch (ch) {
                        case 'n' -> ch = '\n';
                        case 'r' -> ch = '\r';
                        case 't' -> ch = '\t';
                        case 'b' -> ch = '\b';
                        case 'f' -> ch = '\f';
                        case 'u' -> {
                            ch = (char) Integer.parseInt(s.substring(pos[0], pos[0] + 4), 16);
                            pos[0] += 4;
                        }
                        default -> {
                        }
                    }
                }
                sb.append(ch);
            }
            throw new IllegalArgumentException("unterminated string");
        }
        int start = pos[0];
        while (pos[0] < s.length() && ",:]}".indexOf(s.charAt(pos[0])) < 0
                && !Character.isWhitespace(s.charAt(pos[0]))) {
            pos[0]++;
        }
        String word = s.substring(start, pos[0]);
        switch (word) {
            case "true":
                return Boolean.TRUE;
            case "false":
                return Boolean.FALSE;
            case "null":
                return null;
            default:
                try {
                    return Long.parseLong(word);
                } catch (NumberFormatException ex) {
                    return Double.parseDouble(word);
                }
        }
    }
}
