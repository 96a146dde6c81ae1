package unnamed;

import java.util.Hashtable;

/**
 * The clickable areas of an HTML image map: each area's Bounds (relative to the image) with the
 * address it leads to, and the address for a click outside every area.
 */
final class ImageMap {

    /** Area Bounds to address (String). */
    Hashtable areas;

    /** The address for a click outside every area, or null. */
    String defaultHref;
}
