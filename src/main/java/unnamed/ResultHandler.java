package unnamed;

/**
 * Receives the command a dialog (AsyncJob) was answered with, once the dialog is dismissed.
 */
public interface ResultHandler {

    /**
     * Called with the chosen command, or null when the dialog closed without an answer.
     */
    void handleResult(Command2 result);
}
