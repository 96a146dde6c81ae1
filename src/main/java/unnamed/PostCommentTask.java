/*
 * Runnable that posts the comment typed on the video detail screen over HTTP. On success it
 * reopens the detail screen with refreshed video info. The ID, password and comment text are
 * URL-encoded into the query string, and the video's description supplies referId. The whole
 * response is read, parsed as JSON, merged into owner.videoInfo, and the top history entry is
 * discarded before navigating. Any exception marks sending as failed and shows a retry dialog.
 */
package unnamed;

import com.fendatra.seemee.main.ScreenHistory;
import com.fendatra.seemee.main.SeeMyLife;

import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

final class PostCommentTask implements Runnable {
    private final VideoDetailScreen owner;

    PostCommentTask( final VideoDetailScreen owner ) {
        this.owner = owner;
    }

    public final void run() {
        StreamConnection httpconnection = null;
        InputStream resiStream = null;
        StringBuffer response = new StringBuffer();
        try {
            httpconnection = (StreamConnection) Connector.open(
                    "http://server.example:8080/TestSeeMee/comment?sveeterId="
                            + GraphicsContext.encodeUrl(SeeMyLife.SeeMeeID) + "&" + "password="
                            + GraphicsContext.encodeUrl(SeeMyLife.SeeMeePassword) + "&clientPlatform=" + "J2ME"
                            + "&" + "clientVersion=" + SeeMyLife.CLIENT_VERSION + "&" + "operatorId=" + "3"
                            + "&referId=" + owner.videoInfo.getDescription() + "&comment="
                            + GraphicsContext.encodeUrl(VideoDetailScreen.getButtons(owner).inputField.getText()),
                    Connector.READ_WRITE);
            resiStream = httpconnection.openDataInputStream();
            int ch;
            // Each byte read is appended as one char until end of stream.
            while ((ch = resiStream.read()) != -1) {
                response.append((char) ch);
            }
            System.out.print("response : " + response.toString());
            // The parsed object is discarded. If this constructor throws on the body, control
            // jumps to the catch before the sending flag or videoInfo change.
            new JsonObject(response.toString());
            System.out
                    .println("I am after Json Object");
            VideoDetailScreen.setCommentSending( owner, true );
            owner.videoInfo = SeeMeeClient
                    .fillSveetDetails(response
                            .toString(),
                            owner.videoInfo);
            Hashtable hashtable = new Hashtable();
            hashtable
                    .put("key",
                            owner.videoInfo);
            hashtable.put("image",
                    owner.image);
            System.out
                    .println("I am after creating Hash Table");
            // Discards the top history entry first, then opens the detail screen with the updated
            // info and the existing image.
            ScreenHistory.getInstance()
                    .popAndDiscard();
            System.out
                    .println("I am after Refreshing.");
            VideoDetailScreen.navigateTo(
                    "RECEIVEDSEEMEEDETAIL_Screen",
                    hashtable, true);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            VideoDetailScreen.setCommentSending( owner, false );
            Dialogs.show(
                    "Unable to post please try again.",
                    "Ok", "");
        }
        finally {
            // Runs whether posting succeeded or failed. Connection and stream are closed if they
            // were opened, and close errors are only printed.
            try {
                if (httpconnection != null) {
                    httpconnection.close();
                }
                if (resiStream != null) {
                    resiStream.close();
                }
            }
            catch (Exception exception) {
                exception
                        .printStackTrace();
            }
        }
    }
}
