/*
 * Runs one HTTP GET for a ServerSession on its own thread and stores the outcome as the session's
 * response. A 200 answer is read in 1024-byte chunks, and the session's last-read time and
 * response are updated after each chunk. Other status codes and caught exceptions become an
 * "Error_Code: ..." response. Each handled outcome calls finishRequest, which marks completion,
 * interrupts the timeout thread and wakes the fetch caller. The finally block then closes the
 * connection and stream, and the overridden interrupt closes them as well.
 */
package unnamed;


import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class ServerThread extends Thread {

    private final ServerSession session;

    public ServerThread(ServerSession serverSession) {
        this.session = serverSession;
    }

    public final void run() {
        System.out.println("server thread started");
        try {
            ServerSession.setConnection(this.session, (HttpConnection) Connector.open(
					ServerSession.getUrl(this.session), Connector.READ_WRITE));

            ServerSession.getConnection(this.session).setRequestMethod(HttpConnection.GET);
            ServerSession.getConnection(this.session)
					.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            this.changeState(0);
            // The response is reset to an empty string, replacing its initial value, so a 200
            // answer with no body yields "".
            ServerSession.setResponse(this.session, "");
            // wait for establishing communication connection

            if (ServerSession.getConnection(this.session) != null
					&& ServerSession.getConnection(this.session).getResponseCode() == HttpConnection.HTTP_OK) {
                changeState(1);
                ServerSession.setInputStream(this.session, ServerSession.getConnection(this.session)
						.openInputStream());
                if (ServerSession.getInputStream(this.session) != null) {
                    changeState(2);

                    // intialize the time of communication starts
                    ServerSession.setLastTime(this.session, System.currentTimeMillis());
                    System.out.println( "timein is: "
							+ ServerSession.getLastTime(this.session));
                    // now read from stream
                    byte[] data = new byte[1024];

                    int readLength = -1;
                    ServerSession.setResponseBuffer(this.session, new StringBuffer());
                    // Each chunk refreshes the last-read time, so anything reading getLastTime
                    // sees that data is still arriving.
                    while ((readLength = ServerSession.getInputStream(this.session)
							.read(data)) != -1) {
                        synchronized (this) {
                            ServerSession.setLastTime(this.session, System
									.currentTimeMillis());
                        }
                        // Each chunk is decoded separately with the platform default encoding. The
                        // response is then rebuilt from the whole buffer, so it holds everything
                        // read so far.
                        String respPartial = new String(data, 0, readLength);
                        // add it to response buffer

                        ServerSession.getResponseBuffer(this.session).append(respPartial);
                        ServerSession.setResponse(this.session, ServerSession.getResponseBuffer(this.session)
								.toString());
                        System.out
								.println("Server response: "
										+ ServerSession.getResponse(this.session));
                    }

                }
            } else {
                // add error code in response if received
                ServerSession.setResponse(this.session, "Error_Code: "
						+ ServerSession.getConnection(this.session).getResponseCode());
            }

            this.finishRequest();

        }
        catch (final ConnectionNotFoundException ex) {

            ex.printStackTrace();
            // A connection that cannot be found gets this fixed code instead of the exception
            // message.
            ServerSession.setResponse(this.session, "Error_Code: 1712");

            this.finishRequest();
        }

        catch (final Exception ex) {

            ex.printStackTrace();
            ServerSession.setResponse(this.session, "Error_Code: " + ex.getMessage());
            this.finishRequest();

        } finally {
            try {
                // The connection is closed before the stream, and each field is set to null once
                // it is closed.
                if (ServerSession.getConnection(this.session) != null) {
                    ServerSession.getConnection(this.session).close();
                    ServerSession.setConnection(this.session, null);
                }
                if (ServerSession.getInputStream(this.session) != null) {
                    ServerSession.getInputStream(this.session).close();
                    ServerSession.setInputStream(this.session, null);
                }

            } catch (final Exception ex) {
                // do nothing
            }
        }
    }

    /**
     * Completion is marked before the waiter is woken, so fetch's wait loop sees serverComplete
     * when it rechecks. notifyAll runs while holding the same lock that fetch waits on.
     */
    private void finishRequest() {
        try {
            synchronized (this) {
                ServerSession.markComplete(this.session, true);
            }
            // interrupt timeoutthread
            ServerSession.getTimeoutThread(this.session).interrupt();
            System.out.println("I got the response: " + ServerSession.getResponse(this.session));

            // notify the main to wake and return the response
            synchronized (ServerSession.getLock(this.session)) {
                ServerSession.getLock(this.session).notifyAll();
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Besides setting the interrupt flag, this closes the connection and its stream, so a thread
     * blocked opening or reading them can end with an exception that then goes through
     * finishRequest.
     */
    public final void interrupt() {
        try {
            super.interrupt();
            ServerSession.getConnection(session).close();
            ServerSession.getInputStream(session).close();
        } catch (final Exception ex) {
            // the connection is still opening, or its stream is already cleared
            ex.printStackTrace();
        }
    }

    /**
     * Only logs the state number; the synchronized block is empty.
     */
    private void changeState(int state) {
        System.out.println("Changing state to: " + state);
        synchronized (this) {
        }
    }

}
