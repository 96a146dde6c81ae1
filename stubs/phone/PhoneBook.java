/*
 * Stand-in for the phone's phone book (the JSR-75 PIM behind PIM.getInstance()): one contact list,
 * "Contacts", read from the UTF-8 text file that the system property "contacts.file" names, one
 * contact a line:
 *
 *     family;given;phone[;e-mail]
 *
 * Empty fields hold no value; blank lines and lines starting with '#' are skipped. Without the
 * property the phone book is empty. Changes to items stay in memory.
 */
package phone;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.pim.Contact;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;
import javax.microedition.pim.PIMList;

public final class PhoneBook extends PIM {

    /** The name of the phone's one contact list. */
    public static final String LIST_NAME = "Contacts";

    private static final int[] FIELDS = {Contact.NAME, Contact.FORMATTED_NAME, Contact.NICKNAME, Contact.TEL, Contact.EMAIL};

    public String[] listPIMLists(int pimListType) {
        // Any other type gives an empty array in this stub, even a value that is not a PIM list
        // type at all, for which JSR-75 throws IllegalArgumentException.
        return pimListType == CONTACT_LIST ? new String[] {LIST_NAME} : new String[0];
    }

    public PIMList openPIMList(int pimListType, int mode, String name) throws PIMException {
        if (mode < 1 || mode > READ_WRITE) {
            throw new IllegalArgumentException("mode " + mode);
        }
        if (pimListType != CONTACT_LIST || !LIST_NAME.equals(name)) {
            // A list type that is not valid gives PIMException here, where JSR-75 throws
            // IllegalArgumentException and keeps PIMException for a list that is not found.
            throw new PIMException("No list " + name + " of type " + pimListType);
        }
        List<PhoneContact> contacts = new ArrayList<>();
        String file = System.getProperty("contacts.file");
        if (file != null) {
            try {
                for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
                    if (line.trim().length() > 0 && !line.startsWith("#")) {
                        contacts.add(new PhoneContact(line.split(";", -1)));
                    }
                }
            } catch (IOException e) {
                throw new PIMException("Cannot read the phone book " + file + ": " + e);
            }
        }
        return new ContactList(contacts);
    }

    static boolean isSupported(int field) {
        for (int f : FIELDS) {
            if (f == field) {
                return true;
            }
        }
        return false;
    }

    /** The phone's contact list. */
    static final class ContactList implements PIMList {
        private final List<PhoneContact> contacts;

        ContactList(List<PhoneContact> contacts) {
            this.contacts = contacts;
        }

        public Enumeration items() {
            return Collections.enumeration(new ArrayList<>(contacts));
        }

        public boolean isSupportedField(int field) {
            return isSupported(field);
        }
    }

    /** A contact: per field, its values (String[] for NAME, String for the others). */
    static final class PhoneContact implements Contact {
        private final Map<Integer, List<Object>> values = new HashMap<>();

        /** A contact from the fields of a line of the file. */
        PhoneContact(String[] f) {
            String[] name = new String[5];
            name[NAME_FAMILY] = part(f, 0);
            name[NAME_GIVEN] = part(f, 1);
            if (name[NAME_FAMILY] != null || name[NAME_GIVEN] != null) {
                values(NAME).add(name);
            }
            if (part(f, 2) != null) {
                values(TEL).add(part(f, 2));
            }
            if (part(f, 3) != null) {
                values(EMAIL).add(part(f, 3));
            }
        }

        private static String part(String[] f, int i) {
            return i < f.length && f[i].trim().length() > 0 ? f[i].trim() : null;
        }

        private List<Object> values(int field) {
            if (!isSupported(field)) {
                // A field that Contact defines but FIELDS lacks, such as an address, gives
                // IllegalArgumentException in this stub, where JSR-75 throws
                // UnsupportedFieldException.
                throw new IllegalArgumentException("Unsupported field " + field);
            }
            return values.computeIfAbsent(field, k -> new ArrayList<>());
        }

        private List<Object> strings(int field) {
            if (field == NAME) {
                throw new IllegalArgumentException("NAME is a string array field");
            }
            return values(field);
        }

        public int countValues(int field) {
            return values(field).size();
        }

        public String getString(int field, int index) {
            return (String) strings(field).get(index);
        }

        public String[] getStringArray(int field, int index) {
            if (field != NAME) {
                throw new IllegalArgumentException("Not a string array field: " + field);
            }
            return ((String[]) values(field).get(index)).clone();
        }

        /**
         * addString and setString ignore the attributes argument in this stub, unlike JSR-75,
         * which keeps the attributes with each value.
         */
        public void addString(int field, int attributes, String value) {
            if (value == null) {
                throw new NullPointerException("value");
            }
            strings(field).add(value);
        }

        public void setString(int field, int index, int attributes, String value) {
            if (value == null) {
                throw new NullPointerException("value");
            }
            strings(field).set(index, value);
        }
    }
}
