/*
 * Writes timestamped log lines tagged with the thread name. Each line always goes to standard
 * output. If file logging is on, the line is also appended to a log file on the first file-system
 * root. Otherwise it is added as a record to the "log" record store. Writes to the file or the
 * store are synchronized on the single shared instance.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class Logger {
    private int minLevel = 1;
    private static Logger instance = new Logger();
    private long startTime = System.currentTimeMillis();
    private Writer writer;
    private boolean fileLogging = false;
    private String logPath = null;

    public static void log(final String message) {
        instance.writeLog(message, 1);
    }

    /**
     * The time is elapsed since the instance was created. For example, 3723456 ms gives micros
     * 456, seconds 3, minutes 2 and hours 1, printed as "1:2:3,456". log always passes level 1,
     * which meets minLevel.
     */
    private void writeLog(final String message, final int logLevel) {
        if (minLevel>logLevel) return;
        StringBuffer sb = new StringBuffer();
        long milis = System.currentTimeMillis() - startTime;
        long micros = milis % 1000;
        long seconds = (milis / 1000) % 60;
        long minutes = ((milis / 1000) / 60) % 60;
        long hours = (((milis / 1000) / 60) / 60) % 60;
        String text = sb.append("[").append(Thread.currentThread().getName()).append("] ").append(hours).append(":").
            append(minutes).append(":").append(seconds).append(",").
            append(micros).append(" - ").append(message).toString();
        System.out.println(text);
        if (fileLogging) {
            Writer w = writer;
            try {
                // The writer is closed and nulled after every line, so each call reopens the file
                // in append mode. Any Throwable turns file logging off for later calls.
                synchronized (this) {
                    if (writer == null) {
                        writer = openLogWriter();
                        w = writer;
                    }
                    w.write(text + "\n");
                    w.close();
                    writer = null;
                }
            } catch (Throwable t) {
                t.printStackTrace();
                fileLogging = false;
            }
        } else {
            try {
                synchronized (this) {
                    // Each line becomes its own record in the "log" store, created if absent. The
                    // store is closed in finally.
                    RecordStore r = RecordStore.openRecordStore("log", true);
                    try {
                        byte[] data = text.getBytes();
                        r.addRecord(data, 0, data.length);
                    } finally {
                        r.closeRecordStore();
                    }
                }
            } catch (RecordStoreException t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * An existing file is opened at its current size so new text is appended. If anything fails,
     * file logging is turned off and an in-memory writer is returned, so the pending line is
     * written nowhere.
     */
    private Writer openLogWriter() {
        try {
            if (instance.logPath == null) {
                instance.logPath = "file:///" + FileSystemRegistry.listRoots().nextElement() + "/lwuit.log";
            }
            
            FileConnection fc = (FileConnection) Connector.open(instance.logPath, Connector.READ_WRITE);
            if (fc.exists()) {
                return new OutputStreamWriter(fc.openOutputStream(fc.fileSize()));
            }
            fc.create();
            return new OutputStreamWriter(fc.openOutputStream());

        } catch (Exception ex) {
            fileLogging = false;
            return new OutputStreamWriter(new ByteArrayOutputStream());
        }
    }
}
