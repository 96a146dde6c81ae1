/*
 * Stand-in for the phone's JSR-75 PIM (the phone book), which MicroEmulator 2.0.4 lacks. The
 * phone's one contact list is read from the text file that the system property "contacts.file"
 * names (phone.PhoneBook). Only the members the program uses.
 */
package javax.microedition.pim;

import phone.PhoneBook;

public abstract class PIM {

    /** List type: contacts. */
    public static final int CONTACT_LIST = 1;

    /** Open mode: read and write. */
    public static final int READ_WRITE = 3;

    private static PIM instance;

    protected PIM() {
    }

    /** The phone's PIM. */
    public static synchronized PIM getInstance() {
        if (instance == null) {
            instance = new PhoneBook();
        }
        return instance;
    }

    /** Names of the phone's lists of the given type. */
    public abstract String[] listPIMLists(int pimListType);

    /** Opens the named list of the given type. */
    public abstract PIMList openPIMList(int pimListType, int mode, String name) throws PIMException;
}
