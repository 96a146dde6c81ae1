package unnamed;

import com.fendatra.seemee.main.SeeMyLife;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An implementation of {@link ResourceLoader2} that loads resources addressed by
 * jar://, local:// and res:// URLs and delivers them to a {@link ResourceSink}.
 */
public class ResourceUrlLoader implements ResourceLoader2 {
    /** 
     * {@inheritDoc}
     */
    public void load(final ResourceRequest requestedResource,  ResourceSink recipient) {
        // The returned stream is discarded; results reach the caller only through the recipient.
        loadResource(requestedResource, recipient);
    }
    
    /**
     * Called with each requested URL; does nothing by default.
     */
    protected void logUrl(String url) {
    }
    
    private InputStream loadResource(ResourceRequest requestedResource, ResourceSink recipient) {
        try {
            String url = requestedResource.getUrl();
            logUrl(url);
            // The fragment is stripped before the scheme checks and the resource paths.
            int anchorIndex = url.indexOf('#');
            
            if(anchorIndex != -1) {
                url = url.substring(0, anchorIndex);
            }
            if(url.startsWith("jar://")) {
                InputStream i = App.getInstance().getResource(this.getClass(), url.substring(6));
                recipient.deliver(i, requestedResource);
                return null;
            }
            if(url.startsWith("local://")) {
                // local:// names an entry of the program's own resource file.
                ImageSource res = SeeMyLife.res;
                Image2 img = res.getImage(url.substring(8));
                if (img instanceof LazyImage) {
                    recipient.deliver(new ByteArrayInputStream(((LazyImage) img).getData()), requestedResource);
                }
            }
            // The URL names a resource file, and the request key selects an entry inside it. The
            // file stream is closed once ImageSource has read it.
            if(url.startsWith("res://")) {
                InputStream resourceStream = getClass().getResourceAsStream(url.substring(6));
                ImageSource res = ImageSource.fromStream(resourceStream);
                resourceStream.close();
                // A raw entry stream is preferred; otherwise only a LazyImage's bytes are
                // delivered, and other image types deliver nothing.
                InputStream i = res.openStream(requestedResource.getKey());
                if (i != null) {
                    recipient.deliver(i, requestedResource);
                } else {
                    Image2 img = res.getImage(requestedResource.getKey());
                    if (img instanceof LazyImage) {
                        recipient.deliver(new ByteArrayInputStream(((LazyImage) img).getData()), requestedResource);
                    }
                }
                
                return null;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        
        return null;
    }    
}
