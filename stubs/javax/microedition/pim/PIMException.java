/*
 * Stand-in for the phone's JSR-75 PIMException (see PIM).
 */
package javax.microedition.pim;

public class PIMException extends Exception {

    public PIMException() {
    }

    public PIMException(String detailMessage) {
        super(detailMessage);
    }
}
