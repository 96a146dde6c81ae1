package unnamed;

import java.util.Vector;

/**
 * The received messages (inbox), one DataRecord each.
 */
public final class ReceivedData {

    private Vector messages;

    /**
     * @return the received messages, DataRecord elements
     */
    public final Vector getMessages() {
        return messages;
    }

    /**
     * @param messages the received messages, DataRecord elements
     */
    public final void setMessages(final Vector messages) {
        this.messages = messages;
    }
}
