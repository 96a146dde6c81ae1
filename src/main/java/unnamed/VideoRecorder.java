/*
 * Drives video capture for a VideoRecordScreen. The record command starts recording into an
 * in-memory buffer and starts a timer thread. The stop command stops and commits the recording,
 * builds the output file name and starts a save thread. The back command releases one media object
 * and returns. While recording, the Record and Back commands are replaced by Stop. saveFile writes
 * a byte array to storage, replacing any existing file, and as a player listener the class closes
 * a player once it reports PREFETCHED.
 */
package unnamed;

import com.fendatra.seemee.main.ScreenManager;
import com.fendatra.seemee.main.SeeMyLife;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public class VideoRecorder extends ScreenManager implements PlayerListener {
    /**
     * Receives the recorded bytes; a new buffer is created on every record command.
     */
    ByteArrayOutputStream recordBuffer = null;
    /**
     * Public static: holds the last output path built by stopRecording and stays empty until then.
     */
    public static String fileName = "";
    private VideoRecordScreen controls;
    long recordStartTime;
    boolean recording = true;

    public VideoRecorder() {
        super();
        // The screen is built with this object as its owner and becomes the managed screen.
        controls = new VideoRecordScreen(this);
        screen = controls;
    }

    public final void commandAction(CommandEvent e) {
        if (e.getSource() instanceof Command2) {
            Command2 c = e.getCommand();
            if (c == controls.recordCommand) {
                try {
                    recordStartTime = System.currentTimeMillis();

                    // Record and Back are removed so recording can only end through Stop.
                    controls.removeCommand(controls.recordCommand);
                    controls.removeCommand(controls.backCommand);
                    controls.addCommand(controls.stopCommand);
                    recordBuffer = new ByteArrayOutputStream();
                    // The destination stream is set before startRecord, as the MMAPI RecordControl
                    // requires.
                    controls.recordControl.setRecordStream(recordBuffer);
                    controls.recordControl.startRecord();
                    new Thread(new RecordTimerTask(this)).start();
                } catch (Exception ex) {
                    Dialogs.show(ex.getMessage(), "Ok", "");
                }
            } else if (c == controls.stopCommand) {
                try {
                    recording = false;
                    stopRecording();
                } catch (Exception ex) {
                    Dialogs.show(ex.getMessage(), "Ok", "");
                }
            } else if (c == controls.backCommand) {
                // Only the first non-null of player, videoControl and recordControl is released,
                // in that order; the others are left as they are.
                if (controls.player != null) {
                    controls.player.deallocate();
                    controls.player = null;
                } else if (controls.videoControl != null) {
                    controls.videoControl = null;
                } else if (controls.recordControl != null) {
                    controls.recordControl.stopRecord();
                    controls.recordControl = null;
                }

                goBack();
            }
        }
    }

    public final void stopRecording() {
        try {
            // commit after stopRecord completes the recording, so the data in recordBuffer is
            // final.
            controls.recordControl.stopRecord();
            controls.recordControl.commit();
            controls.recordControl.getContentType();
            if (controls.player != null) {
                controls.player.stop();
                controls.player.deallocate();
            }
            String sessionId = RecordStoreHelper.savedSessionKey;
            // A missing or empty session key falls back to a fixed word, so the name never starts
            // with an empty part.
            if (sessionId == null || sessionId.equals("")) {
                sessionId = "proffesional";
            }
            // The key's first letter is upper-cased: key "abc" with ID value 7 gives downloadsDir
            // + "Abc_7_SeeMee.3gp".
            fileName = StoragePaths.downloadsDir + sessionId.substring(0, 1).toUpperCase() + sessionId.substring(1) + "_" + SeeMyLife.SeeMeeID
                    + "_SeeMee.3gp";
            // Saving runs on its own thread, so the command handler returns without waiting for
            // file I/O.
            new Thread(new VideoSaveTask(this)).start();

        } catch (Exception ex) {
            Dialogs.show("Stopped UnSucessfull :" + ex.getMessage(), "Ok", "");
            goBack();
        } finally {
            try {
                // Closing a ByteArrayOutputStream has no effect, so the recorded bytes stay
                // readable through toByteArray.
                if (recordBuffer != null) {
                    recordBuffer.flush();
                    recordBuffer.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }

    /**
     * Returns true when the bytes were written and false on any exception. An existing file is
     * deleted first; a failed delete is ignored, so create fails instead and false is returned.
     */
    static boolean saveFile(String fullPath, byte[] data) {
        OutputStream out = null;
        FileConnection fc = null;
        try {
            fc = (FileConnection) Connector.open(StoragePaths.downloadsDir, Connector.READ_WRITE);
            if (!fc.exists()) {
                fc.mkdir();
            }
            fc.close();
            fc = (FileConnection) Connector.open(fullPath, Connector.READ_WRITE);
            if (fc.exists()) {
                try {
                    fc.delete();
                } catch (Exception e) {
                }
            }
            fc.create();
            out = fc.openOutputStream();
            out.write(data);
            out.flush();
            // The connection is closed here when still open and again in finally; closing an
            // already closed connection has no effect.
            if (fc.isOpen()) {
                fc.close();
            }
        } catch (Exception e2) {
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (fc != null) {
                    fc.close();
                }
            } catch (Exception ioe) {
                ioe.printStackTrace();
            }
        }
        return true;
    }

    public void playerUpdate(Player player, String event, Object o) {
        // A player is closed as soon as it is PREFETCHED, whatever event was reported, releasing
        // its resources.
        if (player.getState() == Player.PREFETCHED) {
            player.close();
        }
    }
}
