package unnamed;

import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/**
 * ServerSession.fetch against a server that accepts the connection and never answers ends with
 * RequestTimeoutException once the session's timeout has passed.
 */
public class ServerSessionTimeoutTest {

    @Test(timeout = 20000)
    public void fetchFromSilentServerTimesOut() throws Exception {
        ServerSession session = ServerSession.getInstance();
        Field timeout = ServerSession.class.getDeclaredField("timeout");
        timeout.setAccessible(true);
        timeout.setLong(session, 1000);

        PrintStream out = System.out;
        PrintStream err = System.err;
        // the interrupted request thread logs; the test runner's console must not see it
        System.setOut(new PrintStream(new ByteArrayOutputStream()));
        System.setErr(new PrintStream(new ByteArrayOutputStream()));
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Thread holder = new Thread(() -> {
                try (Socket s = silent.accept()) {
                    Thread.sleep(15000);
                } catch (Exception ex) {
                    // the test is over
                }
            });
            holder.setDaemon(true);
            holder.start();

            assertThrows(RequestTimeoutException.class,
                    () -> session.fetch("http://127.0.0.1:" + silent.getLocalPort() + "/TestSeeMee/sveets?sveeterId=a&password=b"));
            // the timed-out request's thread ends once its connection is closed
            ServerSession.getServerThread(session).join(5000);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
    }
}
