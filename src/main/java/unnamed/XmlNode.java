package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A node of a document read by XmlParser: an element with its attributes and children, or a piece
 * of text.
 */
public class XmlNode {

    /** Set for comments and declarations, which the parser reads but does not attach. */
    boolean standalone;

    /** The element's name, or the text of a text node. */
    private String name;

    private boolean text;

    private Hashtable attributes;

    private Vector children;

    /**
     * An element without a name.
     */
    public XmlNode() {
    }

    /**
     * An element of the given name.
     */
    public XmlNode(String name) {
        this.name = name;
    }

    /**
     * A text node holding the given text when text is true, else an element of that name.
     */
    public XmlNode(String name, boolean text) {
        this.name = name;
        this.text = text;
    }

    /**
     * Returns the element's name, or the text of a text node.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns true for a text node.
     */
    public boolean isText() {
        return text;
    }

    public void addChild(XmlNode child) {
        if (children == null) {
            children = new Vector();
        }
        children.addElement(child);
    }

    public XmlNode getChild(int index) {
        return (XmlNode) children.elementAt(index);
    }

    public int getChildCount() {
        return children == null ? 0 : children.size();
    }

    /**
     * Sets an attribute; a later value replaces an earlier one of the same name.
     */
    public void setAttribute(String key, String value) {
        if (attributes == null) {
            attributes = new Hashtable();
        }
        attributes.put(key, value);
    }

    /**
     * Returns the value of the attribute, or null when it is not set.
     */
    public String getAttribute(String key) {
        return attributes == null ? null : (String) attributes.get(key);
    }
}
