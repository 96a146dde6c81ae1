package unnamed;

/**
 * Thrown by ServerSession.fetch when the server gave no complete reply within the session's
 * timeout.
 */
public final class RequestTimeoutException extends Exception {

    /**
     * @param session the session whose request timed out
     * @param message what happened
     */
    public RequestTimeoutException(final ServerSession session, final String message) {
        super(message);
    }
}
