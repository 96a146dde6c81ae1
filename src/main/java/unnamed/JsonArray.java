package unnamed;

import java.util.Vector;

/**
 * A JSON array: holds the values read by JsonObject or added by the client; toString() writes
 * text that parses back to the same values.
 */
public final class JsonArray {

    /**
     * The values in order.
     */
    private final Vector items = new Vector();

    /**
     * Creates an empty array.
     */
    public JsonArray() {
    }

    /**
     * @return the number of values
     */
    public final int size() {
        return items.size();
    }

    /**
     * @param index position of the value
     * @return the object at index
     * @throws ResponseParseException when the value there is not an object
     */
    public final JsonObject get(int index) throws ResponseParseException {
        Object value = items.elementAt(index);
        if (!(value instanceof JsonObject)) {
            throw new ResponseParseException("Element " + index + " is not an object");
        }
        return (JsonObject) value;
    }

    /**
     * Appends a value; a Vector is kept as a JsonArray of its elements, null as a JSON null.
     *
     * @param value String, number, Boolean, JsonObject, JsonArray or Vector
     */
    public final void add(Object value) {
        items.addElement(JsonObject.wrap(value));
    }

    /**
     * @return the array as JSON text
     */
    public final String toString() {
        StringBuffer sb = new StringBuffer("[");
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            JsonObject.write(sb, items.elementAt(i));
        }
        return sb.append(']').toString();
    }
}
