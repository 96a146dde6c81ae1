package unnamed;

/**
 * The program's own pictures by name: each is the PNG file "/name.png" of the jar, and the
 * program's server gives the same files under IMAGES_URL.
 */
public final class ResourceLoader {

    /** Where the program's server gives the program's own pictures. */
    private static final String IMAGES_URL = "http://app.example:8080/TestSeeMee/images/";

    /**
     * Loads the picture of the given name from the jar.
     *
     * @return the image, or null when there is no such picture.
     */
    public static Image2 getImage(String name) {
        return Image2.load("/" + name + ".png");
    }

    /**
     * Returns the address at which the server gives the picture of the given name.
     */
    public static String getResourcePath(String name) {
        return IMAGES_URL + name + ".png";
    }
}
