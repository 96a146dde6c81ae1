/*
 * Reads and writes records in the MIDP record stores with data streams. The login store is kept in
 * the rstore field and goes through openLoginStore, appendRecord and closeLoginStore, and
 * loadLoginRecord also reopens and closes it. The static methods each open their own store, read
 * or write, and close it again. Records are decoded through a DataInputStream over a fixed byte
 * array, which is rewound after each record. Failures are mostly caught and printed or logged, so
 * callers see a zero count or no effect instead of an exception.
 */
package unnamed;

import com.fendatra.seemee.main.SeeMyLife;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Reads and writes the application's record stores.
 */
public final class RecordStoreHelper {

    /**
     * Shared by the login-store methods. appendRecord and closeLoginStore expect openLoginStore to
     * have run; otherwise rstore is null and the resulting exception is only logged.
     */
    private RecordStore rstore = null;

    /**
     * Byte stream over the record buffer.
     */
    private ByteArrayInputStream bais;

    /**
     * Data stream over bais.
     */
    private DataInputStream dis;


    /**
     * Filled by loadLoginRecord from the UTF field that follows the record's int.
     */
    public static String savedSessionKey = "";

    /**
     * Constructor for RecordStoreHelper.
     */
    public RecordStoreHelper(final SeeMyLife midlet) {
    }

    /**
     * 
     * openLoginStore
     * 
     */
    public final void openLoginStore() {
        try {
            // The true flag creates the store when it does not exist yet.
            rstore = RecordStore.openRecordStore("LOGINPREMIUMREC", true);
        } catch (Exception e) {
            logError(e.toString() + "//open");
        }
    }

    /**
     * 
     * 
     * deleteStore
     * 
     * @param recordStoreName String
     */

    public static void deleteStore(String recordStoreName) {
        RecordStore destinationRS = null;
        try {
            // Opening with create set means a missing store is created and then closed empty. Only
            // a store with records is deleted, and it is closed first because RMS refuses to
            // delete an open store.
            destinationRS = RecordStore.openRecordStore(recordStoreName, true);
            if (destinationRS.getNumRecords() > 0) {
                System.out.println(destinationRS.getNumRecords() + "");
                destinationRS.closeRecordStore();

                RecordStore.deleteRecordStore(recordStoreName);
                System.out.println("Deleting RecordStore");

            } else {
                destinationRS.closeRecordStore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 
     * @param data byte[]
     */
    public final void appendRecord(final byte[] data) {
        try {
            // Each call adds a new record with an ID chosen by RMS, and existing records are never
            // replaced.
            rstore.addRecord(data, 0, data.length);
        } catch (Exception ex) {
            logError(ex.toString());
        }
    }

    /**
     * @return record count
     */
    public static int loadPremiumStatus() {
        // The stream wraps this same array, so each getRecord copies the next record into it and
        // the following reads decode the new bytes. The array holds 512 bytes.
        byte[] data = new byte[512]; // Data byte array holder.
        RecordEnumeration re = null;
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        RecordStore store = null;

        try {

            int i;
            store = RecordStore.openRecordStore("PREMIUMPERSISTREC", true);

            if (store.getNumRecords() > 0) {
                re = store
                             .enumerateRecords(null, null,
                                               false);
                // Each record's first three UTF fields are skipped and the fourth is taken as the
                // video file name. With several records, the last one decides the file name and
                // the recorded flag.
                for (i = 0; i < store.getNumRecords(); i++) {

                    store.getRecord(re.nextRecordId(), data, 0);
                    dis.readUTF();
                    dis.readUTF();
                    dis.readUTF();
                    VideoRecorder.fileName = dis.readUTF();
                    // An empty file name counts as no recorded video.
                    if(VideoRecorder.fileName.equalsIgnoreCase("")){
                        SeeMyLife.isProffesionalVideoRecorded =  false;
                    }else{
                        SeeMyLife.isProffesionalVideoRecorded =  true;
                    }
                    
                    // Rewinds to position 0, the stream's default mark, so the next record is
                    // decoded from its start.
                    bais.reset();
                }
                // Returns the record count. The method returns 0 when the store is empty or any
                // step throws.
                return store.getNumRecords();

            }

        } catch (Exception e) {
            /*
					 * 
					 * Nothing to log here and cannot handle exception here
					 */
        } finally {
        	// Also runs after the return above, releasing the enumeration and closing the store in
        	// every case.
        	try {
            if (re != null) {
            		re.destroy();
            }

            if (store != null) {
            		store.closeRecordStore();
            }
        	} catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Loads login data using RMS.
     * 
     * @return Number of records saved in RMS
     */
    public final int loadLoginRecord() {

        int out = 0;

        try {
            this.rstore = RecordStore.openRecordStore("LOGINPREMIUMREC", true);
            if (this.rstore.getNumRecords() > 0) {
                byte[] data = new byte[512]; // Data byte array holder.
                this.bais = new ByteArrayInputStream(data);
                this.dis = new DataInputStream(this.bais);
                int i;
                RecordEnumeration re = null;
                re = this.rstore
                             .enumerateRecords(null, null,
                                               false);
                // Fields in order are four UTF strings, an int that is skipped, and three more UTF
                // strings. They are copied into the midlet's static user fields,
                // RegistrationForm.formTitle and savedSessionKey, and with several records the
                // last one wins.
                for (i = 0; i < this.rstore.getNumRecords(); i++) {

                    this.rstore.getRecord(re.nextRecordId(), data, 0);
                    SeeMyLife.SeeMeeID = this.dis.readUTF();
                    SeeMyLife.SeeMeePassword = this.dis.readUTF();
                    RegistrationForm.formTitle = this.dis.readUTF();
                    SeeMyLife.SeeMeeName = this.dis.readUTF();
                    dis.readInt();
                    savedSessionKey = this.dis.readUTF();
                    SeeMyLife.SeeMeePhoneNumber = this.dis.readUTF();
                    SeeMyLife.SeeMeeProfileImgPath = this.dis.readUTF();
                    this.bais.reset();
                }
                if (re != null) {
                    re.destroy();
                }
                out = this.rstore.getNumRecords();
            }

        } catch (Exception e) {
            // On failure a dialog shows the message and the method returns 0, because out is set
            // only after a full read.
            Dialogs.show("Info ", " : " + e.getMessage(),
                               "Ok",
                               "Cancel");
        } finally {
            try {
                // The store is closed after loading, so rstore is left pointing at a closed store
                // until openLoginStore runs again.
                if (this.rstore != null) {
                    this.rstore.closeRecordStore();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return out;

    }

    /**
     * Closes the record store.
     */
    public final void closeLoginStore() {
        try {
            this.rstore.closeRecordStore();
        } catch (Exception e) {
            logError(e.toString() + "//close");
        }
    }

    /**
     * Save package in RMS.
     * 
     * @param pi object from packageInfo
     */
    public static void savePackageRecord(final PackageInfo pi) {

        RecordStore rs = null;
        ByteArrayOutputStream baos = null;
        DataOutputStream dos = null;

        if (pi != null) {
            try {

                baos = new ByteArrayOutputStream();
                dos = new DataOutputStream(baos);
                // Layout: int id, UTF title, int price, int duration in days, UTF description.
                // Each call adds a new record, and a null pi writes nothing.
                dos.writeInt(pi.getPackageId()); // writing id
                dos.writeUTF(pi.getTitle()); // writing package name
                dos.writeInt(pi.getPrice()); // writing package price
                dos.writeInt(pi.getDurationDays()); // writing duration
                dos.writeUTF(pi.getDescription());
                // opening record store
                rs = RecordStore.openRecordStore("PACKAGEREC", true);
                // Writes one record laid out as described above, and the store is closed in the
                // finally block.
                rs.addRecord(baos.toByteArray(), 0, baos.toByteArray().length);
                baos.reset();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (rs != null) {
                        rs.closeRecordStore();
                    }
                    if (baos != null) {
                        baos.close();
                    }
                    if (dos != null) {
                        dos.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 
     * deleteMatchingRecord
     * 
     * Deletes the first record whose leading string equals the current user id.
     * 
     * @param id name of the record store
     */
    public static void deleteMatchingRecord(final String id) {
        // The parameter is the name of a store. Each record's leading UTF string is compared
        // case-insensitively with the current user id, and only the first match is deleted, after
        // which the loop stops.
        RecordStore rstore = null;

        int recid;
        int j;
        // Each record is read into this 100-byte array.
        byte[] data = new byte[100];
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        RecordEnumeration re = null;
        try {
            rstore = RecordStore.openRecordStore(id, true);
            re = rstore.enumerateRecords(null, null, false);
            for (j = 0; j < rstore.getNumRecords(); j++) {

                recid = re.nextRecordId();
                rstore.getRecord(recid, data, 0);
                String savedNum = dis.readUTF();
                if (savedNum.equalsIgnoreCase(SeeMyLife.SeeMeeID)) {
                    rstore.deleteRecord(recid);
                    break;
                }
                // Rewinds only after a non-matching record, since a match breaks out of the loop.
                bais.reset();
            }

        } catch (Exception e) {
            System.out.println("" + e.getMessage());
        } finally {
            try {
                if (rstore != null) {
                    rstore.closeRecordStore();
                }
                if (re != null) {
                    re.destroy();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * logError
     * 
     * @param debugLog String
     */
    private static void logError(final String debugLog) {
        // Writes the message to standard error with a fixed prefix.
        System.err.println("Error Message: " + debugLog);
    }
}
