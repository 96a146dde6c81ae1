package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * An HTML page shown as components, one below the other: its text as labels, its links as
 * HtmlLinks and its images, which a PageQueue loads in the background. A page is given with
 * setContent or fetched over HTTP by loadPage; relative addresses are taken from the page's own.
 */
public final class NumberTables extends Container {

    /** Tags that have no content and no closing tag in HTML. */
    private static final String VOID_TAGS = " br img hr input meta link area base col param wbr ";

    /** Tags whose content is not shown. */
    private static final String HIDDEN_TAGS = " head title script style ";

    /** Page status while a page is fetched. */
    private static final int STATUS_LOADING = 1;

    /** Page status once the page and its images are loaded. */
    private static final int STATUS_DONE = 4;

    /** The first link of the page, or null. */
    HtmlLink firstLink;

    /** The address of the page shown, or null when it was given as text. */
    private String pageUrl;

    /** Anchor name to the index of the component the anchor stands before. */
    private Hashtable anchors = new Hashtable();

    /** Loads the page's images. */
    private final PageQueue queue = new PageQueue(this);

    /** The entry that decides whether links are followed, or null to follow them all. */
    private ListEntry listEntry;

    private int pageStatus;

    public NumberTables() {
        super(new Layout(2));
        setScrollable(true);
    }

    /**
     * Shows the given HTML page in place of the one shown.
     */
    public void setContent(String html) {
        queue.reset();
        clear();
        anchors = new Hashtable();
        firstLink = null;
        XmlParser parser = new XmlParser() {
            protected boolean isVoidTag(String name) {
                return VOID_TAGS.indexOf(" " + name + " ") >= 0;
            }

            protected boolean isSupportedTag(XmlNode tag) {
                return HIDDEN_TAGS.indexOf(" " + tag.getName() + " ") < 0;
            }

            protected boolean allowsUnknownTags(XmlNode tag) {
                return false;
            }
        };
        XmlNode root = null;
        try {
            root = parser.parse(new InputStreamReader(
                    new ByteArrayInputStream(html.getBytes("UTF-8")), "UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (root != null) {
            addNodes(root, null);
        }
        queue.flush();
        setNeedsLayout(true);
        refresh();
    }

    /**
     * Adds the components for a node and its children; href is the address of the link the node
     * is in, or null.
     */
    private void addNodes(XmlNode node, String href) {
        if (node.isText()) {
            String text = node.getName().trim();
            if (text.length() > 0) {
                // Plain text goes in a read-only text area, which breaks it into lines.
                InputField run = new InputField(text);
                run.setEditable(false);
                addComponent(href == null ? (Component) run
                        : (Component) new HtmlLink(text, href, this, null, false));
            }
            return;
        }
        String tag = node.getName();
        if ("a".equals(tag)) {
            if (node.getAttribute("name") != null) {
                anchors.put(node.getAttribute("name"), new Integer(getComponentCount()));
            }
            if (node.getAttribute("href") != null) {
                href = node.getAttribute("href");
            }
        } else if ("img".equals(tag) && node.getAttribute("src") != null) {
            String alt = node.getAttribute("alt") == null ? "" : node.getAttribute("alt");
            Component image = href == null ? new MarqueeLabel(alt)
                    : (Component) new HtmlLink(alt, href, this, null, false);
            addComponent(image);
            queue.addItem(image, node.getAttribute("src"), 1);
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            addNodes(node.getChild(i), href);
        }
    }

    /**
     * Fetches the page at the address in the background and shows it.
     */
    void loadPage(final String url) {
        setPageStatus(STATUS_LOADING);
        new Thread() {
            public void run() {
                final String html = fetch(url);
                ApplicationController.getInstance().execute(new Runnable() {
                    public void run() {
                        pageUrl = url;
                        setContent(html);
                    }
                });
            }
        }.start();
    }

    /**
     * Reads the page at the address as text; an empty page when it cannot be read.
     */
    private static String fetch(String url) {
        StringBuffer page = new StringBuffer();
        HttpConnection connection = null;
        try {
            connection = (HttpConnection) Connector.open(url);
            InputStream in = connection.openInputStream();
            int c;
            while ((c = in.read()) != -1) {
                page.append((char) c);
            }
            in.close();
        } catch (IOException e) {
            System.out.println("Page not loaded: " + url + " " + e.getMessage());
        } finally {
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (IOException e) {
            }
        }
        return page.toString();
    }

    /**
     * Returns the full address of a link of the page: absolute addresses and anchors ("#name") as
     * they are, others taken from the page's address. null gives the page's own address.
     */
    String resolveUrl(String url) {
        if (url == null) {
            return pageUrl;
        }
        if (pageUrl == null || url.indexOf("://") >= 0 || url.startsWith("#")) {
            return url;
        }
        int hostStart = pageUrl.indexOf("://") + 3;
        int pathStart = pageUrl.indexOf('/', hostStart);
        if (url.startsWith("/")) {
            return (pathStart < 0 ? pageUrl : pageUrl.substring(0, pathStart)) + url;
        }
        if (pathStart < 0) {
            return pageUrl + "/" + url;
        }
        return pageUrl.substring(0, pageUrl.lastIndexOf('/') + 1) + url;
    }

    /**
     * Moves the view to the component that follows the anchor of the given name.
     */
    void scrollToAnchor(String name) {
        Integer index = (Integer) anchors.get(name);
        if (index != null && getComponentCount() > 0) {
            Component c = getComponent(Math.min(index.intValue(), getComponentCount() - 1));
            scrollToShow(c);
            repaint();
        }
    }

    /**
     * Sets where loading the page stands; once it is done the page is laid out again.
     */
    void setPageStatus(int status) {
        pageStatus = status;
        if (pageStatus == STATUS_DONE) {
            refresh();
        }
    }

    /**
     * Paints the page again, with the images loaded so far.
     */
    void refreshDisplay() {
        repaint();
    }

    /**
     * Returns the entry that decides whether links are followed, or null to follow them all.
     */
    ListEntry getListEntry() {
        return listEntry;
    }

    /**
     * Returns the page that turns texts into the values items show: this page.
     */
    NumberTables getFormatter() {
        return this;
    }

    /**
     * Returns the value shown for a text of the page: its translation in the settings, or the
     * text itself.
     */
    Object getValue(String text) {
        return Config.getInstance().getString(text, text);
    }

    /**
     * Shows the value in place of what a form item paints itself (a list bullet shows its
     * number): a label with the value becomes the item's custom renderer.
     */
    void setItem(Component item, Object value) {
        if (item instanceof FormScreen) {
            ((FormScreen) item).customRenderer = new MarqueeLabel(value.toString());
            item.setNeedsLayout(true);
            item.repaint();
        }
    }
}
