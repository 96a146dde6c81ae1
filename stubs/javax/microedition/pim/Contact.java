/*
 * Stand-in for the phone's JSR-75 Contact (see PIM). Only the fields the program uses.
 */
package javax.microedition.pim;

public interface Contact extends PIMItem {

    /** E-mail address (string). */
    int EMAIL = 103;

    /** Name to show (string). */
    int FORMATTED_NAME = 105;

    /** Structured name (string array, indexed by NAME_FAMILY, NAME_GIVEN ...). */
    int NAME = 106;

    /** Nickname (string). */
    int NICKNAME = 107;

    /** Phone number (string). */
    int TEL = 115;

    /** Index of the family name in NAME. */
    int NAME_FAMILY = 0;

    /** Index of the given name in NAME. */
    int NAME_GIVEN = 1;
}
