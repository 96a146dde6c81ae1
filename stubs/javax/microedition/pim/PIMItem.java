/*
 * Stand-in for the phone's JSR-75 PIMItem (see PIM). Only the members the program uses.
 */
package javax.microedition.pim;

public interface PIMItem {

    /** No attributes. */
    int ATTR_NONE = 0;

    /** Number of values the field holds. */
    int countValues(int field);

    /** The index-th value of a string field. */
    String getString(int field, int index);

    /** The index-th value of a string array field. */
    String[] getStringArray(int field, int index);

    /** Adds a value to a string field. */
    void addString(int field, int attributes, String value);

    /** Replaces the index-th value of a string field. */
    void setString(int field, int index, int attributes, String value);
}
