package unnamed;

/**
 * A request for a resource of a page (a style sheet, ...): its address, its type and the encoding
 * of its text. The part of the address after '#' is the key of an entry inside the resource.
 */
final class ResourceRequest {

    /** A style sheet. */
    static final int TYPE_CSS = 1;

    private final String url;

    private final int type;

    private String encoding;

    ResourceRequest(String url, int type) {
        this.url = url;
        this.type = type;
    }

    String getUrl() {
        return url;
    }

    /**
     * Returns the key of the entry asked for: the part of the address after '#', or null.
     */
    String getKey() {
        int anchor = url.indexOf('#');
        return anchor < 0 ? null : url.substring(anchor + 1);
    }

    /**
     * Sets the character encoding the resource's text is read with.
     */
    void setEncoding(String encoding) {
        this.encoding = encoding;
    }
}
