/*
 * Shows the content read from the advert URL held in AdBanner on a browse screen whose Back
 * command BrowseMenuScreen handles. The constructor fetches the page synchronously over HTTP and
 * reads it byte by byte into a string. It reports failures in a dialog.
 */
package unnamed;

import com.fendatra.seemee.main.MainForm;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Screen for browse.
 */
public final class BrowseScreen extends MainForm {

    /**
     * backCommand Field describing backCommand.
     */
    public Command2 backCommand;

    /**
     * Screen Constructor.
     * @param screen Screen on which Listener is added
     */
    public BrowseScreen(final BrowseMenuScreen screen) {
        if (screen == null) {
            return;
        }
        try {

            setTitle("Browse");
            final NumberTables page = new NumberTables();

            backCommand = new Command2("Back");
            page.setContent(fetchPage());
            setContent(page);

            addCommand(backCommand);
            setCommandListener(screen);
        } catch (final OutOfMemoryError ex) {
            Dialogs.show("Unable to show add bcoz of limited memory",
                    "Ok", "");
            screen.goBack();
        } catch (final Exception ex) {
            Dialogs.show(AdBanner.adUrl + " ::: "
                    + ex.getMessage(), "Ok", "");
        }
    }

    private static String fetchPage() {
        final StringBuffer sb = new StringBuffer();
        HttpConnection hc = null;
        try {
            hc = (HttpConnection) Connector.open(AdBanner.adUrl);
            while (hc == null) {
                hc = (HttpConnection) Connector.open(AdBanner.adUrl);
            }
            if (hc != null) {
                final InputStream in = hc.openInputStream();
                int j;
                // Each byte becomes one char, so multi-byte characters are not decoded; for
                // example, bytes 0x48 0x69 give "Hi".
                while ((j = in.read()) != -1) {
                    sb.append((char) j);
                }
                System.out.println("hcc" + hc + "::::" + in.available());
                hc.close();
            }
        } catch (final IOException ioe) {
            if (hc != null) {
                try {
                    hc.close();
                } catch (final IOException ex) {
                    //do nothing
                }
            }
        }
        return sb.toString();
    }

}
