package unnamed;

/**
 * Watches one ServerSession.fetch: when the session's timeout passes before the server thread
 * ends, it marks the session timed out, wakes the waiting caller and stops the server thread.
 * The server thread interrupts it when the reply is complete.
 */
public final class TimeoutThread extends Thread {

    private final ServerSession session;

    /**
     * The server thread and lock of the fetch this thread watches.
     */
    private final ServerThread serverThread;
    private final Object lock;

    public TimeoutThread(ServerSession session) {
        this.session = session;
        this.serverThread = ServerSession.getServerThread(session);
        this.lock = ServerSession.getLock(session);
    }

    public final void run() {
        try {
            Thread.sleep(ServerSession.getTimeout(session));
        } catch (InterruptedException ex) {
            // the reply came in time
            return;
        }
        boolean running = serverThread.isAlive();
        if (running) {
            ServerSession.markTimedOut(session, true);
        }
        // wake the caller; a finished server thread has already marked the session complete
        synchronized (lock) {
            lock.notifyAll();
        }
        if (running) {
            try {
                serverThread.interrupt();
            } catch (RuntimeException ex) {
                // the connection had no input stream yet
            }
        }
    }
}
