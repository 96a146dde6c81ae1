package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Receives the stream of a loaded resource: it reads it to the end, keeps its bytes and closes it.
 */
class ResourceSink {

    /** The bytes of the last resource delivered, or null. */
    byte[] data;

    void deliver(InputStream in, ResourceRequest request) {
        if (in == null) {
            data = null;
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            data = out.toByteArray();
        } catch (IOException e) {
            System.out.println("Resource not read: " + request.getUrl());
            data = null;
        }
    }
}
