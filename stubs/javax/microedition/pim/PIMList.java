/*
 * Stand-in for the phone's JSR-75 PIMList (see PIM). Only the members the program uses.
 */
package javax.microedition.pim;

import java.util.Enumeration;

public interface PIMList {

    /** The items of the list. */
    Enumeration items() throws PIMException;

    /** Whether items of this list can hold the field. */
    boolean isSupportedField(int field);
}
