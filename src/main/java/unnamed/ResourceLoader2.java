package unnamed;

/**
 * Loads resources asked for by address and hands each one's stream to a sink.
 */
public interface ResourceLoader2 {

    void load(ResourceRequest request, ResourceSink sink);
}
