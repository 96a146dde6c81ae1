/*
 * Stand-in for the phone's JSR-135 RecordControl, which MicroEmulator 2.0.4 lacks: the camera of
 * the phone stand-in (package phone) records clips through it. Only the members the program uses.
 */
package javax.microedition.media.control;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.media.Control;

public interface RecordControl extends Control {

    /** Sets the stream that commit writes the recorded clip to. */
    void setRecordStream(OutputStream stream);

    /** Starts (or resumes) recording; it records while the player is started. */
    void startRecord();

    /** Pauses recording. */
    void stopRecord();

    /** Ends the recording and writes the clip to the record stream. */
    void commit() throws IOException;

    /** The content type of the recorded clip. */
    String getContentType();
}
