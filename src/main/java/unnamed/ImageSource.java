package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * A resource bundle: a text index in the jar, one entry a line, "type name value". Lines that are
 * empty or start with '#' are skipped. A "string" entry's value is its text (the rest of the
 * line); an "image" (PNG) or "animation" (GIF) entry's value is the path of its file in the jar.
 */
public final class ImageSource {

    /** Entry types by name. */
    private Hashtable types = new Hashtable();

    /** Entry values by name. */
    private Hashtable values = new Hashtable();

    /** Images already read, by name. */
    private Hashtable images = new Hashtable();

    private ImageSource() {
    }

    /**
     * Reads the bundle at the given path of the jar, e.g. "/SeeMyLife.res".
     *
     * @throws IOException when the file is missing or cannot be read.
     */
    public static ImageSource load(String path) throws IOException {
        InputStream in = ImageSource.class.getResourceAsStream(path);
        if (in == null) {
            throw new IOException("Resource not found: " + path);
        }
        try {
            return fromStream(in);
        } finally {
            in.close();
        }
    }

    /**
     * Reads a bundle index from the stream; the stream is left open.
     */
    public static ImageSource fromStream(InputStream in) throws IOException {
        if (in == null) {
            throw new IOException("No resource stream");
        }
        ImageSource source = new ImageSource();
        String text = new String(readAll(in), "UTF-8");
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            source.addEntry(text.substring(start, end).trim());
            start = end + 1;
        }
        return source;
    }

    private void addEntry(String line) {
        if (line.length() == 0 || line.charAt(0) == '#') {
            return;
        }
        int typeEnd = line.indexOf(' ');
        int nameEnd = typeEnd < 0 ? -1 : line.indexOf(' ', typeEnd + 1);
        if (nameEnd < 0) {
            System.out.println("Resource entry skipped: " + line);
            return;
        }
        String name = line.substring(typeEnd + 1, nameEnd);
        types.put(name, line.substring(0, typeEnd));
        values.put(name, line.substring(nameEnd + 1).trim());
    }

    private String valueOf(String name, String type) {
        if (!type.equals(types.get(name))) {
            return null;
        }
        return (String) values.get(name);
    }

    /**
     * Returns the text of a string entry, or null when there is none of that name.
     */
    public String getString(String name) {
        return valueOf(name, "string");
    }

    /**
     * Returns the image of an image entry (decoded when first painted), or null when there is none
     * of that name or its file cannot be read.
     */
    public Image2 getImage(String name) {
        Image2 image = (Image2) images.get(name);
        if (image == null) {
            String path = valueOf(name, "image");
            if (path == null) {
                return null;
            }
            try {
                image = LazyImage.of(readFile(path));
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            images.put(name, image);
        }
        return image;
    }

    /**
     * Returns a new animated image of an animation entry (a GIF file decoded by GifDecoder), or
     * null when there is none of that name or it cannot be decoded.
     */
    public Image2 getAnimation(String name) {
        String path = valueOf(name, "animation");
        if (path == null) {
            return null;
        }
        GifDecoder decoder = new GifDecoder();
        try {
            if (decoder.read(new DataInputStream(new ByteArrayInputStream(readFile(path)))) != 0
                    || decoder.getFrameCount() == 0) {
                System.out.println("Animation not decoded: " + path);
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        Image[] frames = new Image[decoder.getFrameCount()];
        int[] delays = new int[frames.length];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = decoder.getFrame(i);
            // A GIF may leave the delay 0; such frames show for a tenth of a second.
            delays[i] = decoder.getDelay(i) > 0 ? decoder.getDelay(i) : 100;
        }
        return Image2.createAnimation(frames, delays);
    }

    /**
     * Opens the file of an image or animation entry, or returns null when there is none of that
     * name.
     */
    public InputStream openStream(String name) {
        String path = valueOf(name, "image");
        if (path == null) {
            path = valueOf(name, "animation");
        }
        if (path == null) {
            return null;
        }
        return ImageSource.class.getResourceAsStream(path);
    }

    private static byte[] readFile(String path) throws IOException {
        InputStream in = ImageSource.class.getResourceAsStream(path);
        if (in == null) {
            throw new IOException("Resource not found: " + path);
        }
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
