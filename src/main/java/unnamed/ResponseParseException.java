package unnamed;

/**
 * Thrown when a server reply is not the JSON the caller expects: bad syntax, a missing key or a
 * value of another type.
 */
public final class ResponseParseException extends Exception {

    /**
     * @param message what was wrong with the reply
     */
    public ResponseParseException(final String message) {
        super(message);
    }
}
