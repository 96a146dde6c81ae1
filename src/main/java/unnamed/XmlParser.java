package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.Hashtable;

/**
 * Hand-written XML reader working on a character stream. Tag and attribute names are lowercased,
 * and elements nest by parseTag and parseChildren calling each other.
 */
public class XmlParser {
	/**
	 * Marker returned by parseTag when the tag just read is a closing tag.
	 */
	private static final XmlNode closingMarker
			= new XmlNode();
	/** Cleared when a parse begins.*/
	private boolean parseStarted;
	/** Whether to preserve whitespace.*/
	private boolean preserveWhitespace;
	/** Additional entities to use.*/
	private Hashtable entities;
	/** Return the format.*/
	protected String getFormatName() {
		return "XML";
	}
	/** Registers an additional entity; a leading '&' and a trailing ';' are stripped from the name.*/
	public final void addEntity(String name, int value) {
		if (entities == null) entities = new Hashtable();
		if (name.startsWith("&"))
			name = name.substring(1);
		if (name.endsWith(";"))
			name = name.substring(0, name.length() - 1);
		// A later registration under the same name replaces the earlier value.
		entities.put(name, new Integer(value));
	}
	protected String decodeEntity(String entity) {
		try {
			return EntityDecoder.decode(entity, false, entities);
		} catch (IllegalArgumentException e) {
			// unrecognized entity: kept as literal text
		}
		// An unknown entity is returned exactly as written, so "foo" gives "&foo;".
		return '&' + entity + ';';
	}
	public final XmlNode parse(Reader parser) {
		parseStarted = false;
		// A synthetic ROOT node collects the top-level nodes. Comments and declarations are never
		// attached, so the first child is the first element or text.
		XmlNode root = createNode("ROOT");
		try {
			parseChildren(root, parser);
		} catch (IOException e) {
			// On a read error the nodes parsed so far are still returned.
			e.printStackTrace();
		}
		if (root.getChildCount() == 0) {
			// the document contains no root element
			return null;
		}
		// with several root elements only the first one is used
		return root.getChild(0);
	}
	protected XmlNode createNode(String name) {
		return new XmlNode(name);
	}
	protected XmlNode createTextNode(String text) {
		return new XmlNode(text, true);
	}
	public final void setPreserveWhitespace(boolean value) {
		preserveWhitespace = value;
	}
	/**
	 * Letters, digits and '#' are accepted, so a numeric reference such as "#65" is collected
	 * whole.
	 */
	private static boolean isNameChar(char c) {
		if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
				|| (c >= '0' && c <= '9') || c == '#'))
			return false;
		return true;
	}
	protected void parseChildren(XmlNode parent, Reader parser)
			throws IOException {
		String text = null;
		boolean textWs = false;
		char c = (char) parser.read();
		String entityName = null;
		while (c != (char) -1) {
			if (c == '<') {
				// With whitespace preserved, a whitespace-only run becomes one " " text node, but
				// only after the parent already has a child.
				if (preserveWhitespace && textWs && text == null) {
					if (parent != null && parent.getChildCount() > 0) {
						textWs = false;
						text = " ";
					}
				}
				if (text != null) {
					// An entity still open when '<' arrives has no ';' and is kept as literal
					// "&name".
					if (entityName != null) {
						text += '&' + entityName;
						entityName = null;
					}
					// Leading whitespace is collapsed to a single space.
					if (textWs) text = ' ' + text;
					if (parent != null) parent.addChild(createTextNode(text));
					text = null;
					textWs = false;
				}
				XmlNode tag = parseTag(parser);
				if (tag == closingMarker) { // </something ...>
					// get the closing tag then
					String name = "";
					// parseTag consumed only the '/', so the closing name is read here up to '>'.
					c = (char) parser.read();
					while (c != '>' && c != (char) -1) {
						name += c;
						c = (char) parser.read();
					}
					if (parent != null) {
						// Names match case-insensitively. A closing tag that does not match is
						// dropped and parsing stays in the same parent.
						if (name.equalsIgnoreCase(parent.getName()))
							return;
						else if (!this.isVoidTag(name)) {
							// malformed: no matching closing tag for the parent, ignored
						}
					}
				} else {
					// Standalone nodes (comments, declarations) are read but never attached.
					if (parent != null && !tag.standalone)
						parent.addChild(tag);
				}
			} else {
				if (text != null) {
					if (entityName != null) {
						if (c == ';') {
							text += decodeEntity(entityName);
							entityName = null;
						} else if (isNameChar(c)) {
							entityName += c;
						} else {
							// Any other character ends the entity, which stays literal: "&x "
							// stays "&x ".
							text += '&' + entityName + c;
							entityName = null;
						}
					} else {
						if (c == '&') {
							entityName = "";
						} else {
							text += c;
						}
					}
				} else {
					// Whitespace before the first visible character is only flagged. Whitespace
					// after it is appended as it is.
					if (isWhitespace(c))
						textWs = true;
					else {
						if (c == '&') {
							entityName = "";
							text = "";
						} else {
							text = "" + c;
						}
					}
				}
			}
			c = (char) parser.read();
		}
	}
	private static boolean isWhitespace(char c) {
		// Only space, tab, LF and CR count as whitespace.
		return (c == ' ' || c == '\n' || c == '\t') || (c == '\n'
				|| c == '\r');
	}
	/** Parses a tag (called after &lt; was read)*/
	private XmlNode parseTag(Reader parser) throws IOException {
		String tagName = "";
		String attributeName = "";
		String attValue = "";
		char c = (char) parser.read();
		// The closing name is left unread for parseChildren to consume.
		if (c == '/') {
			// closing tag
			return closingMarker;
		} else if (c == '!') {
			// comment (<!--) or CDATA ("<"+"![CDATA[")
			char b1 = (char) parser.read();
			char b2 = (char) parser.read();
			if (b1 == '-' && b2 == '-') {
				// <!--
				return parseUntil(parser, "-->");
			} else if (b1 == '[' && b2 == 'C') { // <![CDATA[
				// attempt to read CDATA[ part
				c = (char) parser.read();
				int i = 0;
				final String check = "DATA[";
				// Matches "DATA[" one character at a time. On a mismatch the character already
				// read is lost and the rest up to '>' is skipped.
				while (i < check.length()) {
					if (c == check.charAt(i)) {
						i++;
						if (i < check.length()) {
							c = (char) parser.read();
						}
					} else {
						break;
					}
				}
				if (i == check.length()) {
					return parseUntil(parser, "]]>");
				} else {
					// not a CDATA section: read up to the next '>'
					return parseUntil(parser, ">");
				}
			} else {
				return parseUntil(parser, ">");
			}
		} else if (c == '?') {
			// Processing instructions end at the first '>'. For "<?xml version="1.0"?>" the
			// content is `xml version="1.0"?`.
			return parseUntil(parser, ">");
		}
		while (isWhitespace(c)) {
			c = (char) parser.read();
		}
		while (!isWhitespace(c) && c != '>' && c != '/' && c != (char) -1) {
			tagName += c;
			c = (char) parser.read();
		}
		while (isWhitespace(c)) {
			c = (char) parser.read();
		}
		// Lowercased before createNode, so the hooks and closing-tag matching see the lowercase
		// name.
		tagName = tagName.toLowerCase();
		XmlNode tag = createNode(tagName);
		if (!isSupportedTag(tag)) {
			// unsupported tag: its content is skipped unless unknown tags are allowed
			if (!allowsUnknownTags(tag)) {
				// seek for >
				char b = c;
				// b keeps the character before '>', so "/>" can be recognised as an empty tag.
				while (c != '>' && c != (char) -1) {
					b = c;
					c = (char) parser.read();
				}
				if (b != '/') {
					// seek for </tagName>
					final String closingTag = "</" + tagName + '>';
					int i = 0;
					// The compare lowercases ASCII letters. A mismatch restarts the match at index
					// 0.
					while (i < closingTag.length() && c != (char) -1) {
						c = (char) parser.read();
						char ch = c;
						if (ch >= 'A' && ch <= 'Z') {
							ch = (char) (ch - 'A' + 'a');
						}
						final char cht = closingTag.charAt(i);
						if (ch == cht) {
							i++;
						} else {
							i = 0;
						}
					}
				}
				return tag;
			}
		}
		if (c == '>') {
			// container
			if (!isVoidTag(tagName))
				parseChildren(tag, parser);
			return tag;
		}
		if (c == '/') {
			c = (char) parser.read();
			if (c == '>')
				// self closing tag
				return tag;
			// malformed: no > after /, attribute parsing goes on
		}
		while (true) {
			// c already holds the first character of the name.
			attributeName = "" + c;
			c = (char) parser.read();
			while (!isWhitespace(c) && c != '=' && c != '>' && c != (char) -1) {
				attributeName += c;
				c = (char) parser.read();
			}
			// the input may end inside the tag
			if (c == '>' || c == (char) -1) {
				// tag closed inside an attribute name
				if (!isVoidTag(tagName))
					parseChildren(tag, parser);
				return tag;
			}
			while (isWhitespace(c)) {
				c = (char) parser.read();
			}
			// An attribute without '=' is not stored. The character in c starts the next name.
			if (c != '=') {
				// no '=' after the attribute name
				if (c == '>') {
					if (!isVoidTag(tagName))
						parseChildren(tag, parser);
					return tag;
				}
				continue;
			}
			c = (char) parser.read();
			while (isWhitespace(c)) {
				c = (char) parser.read();
			}
			// A space terminator marks an unquoted value, which ends at whitespace, '/' or '>'.
			char terminator = ' ';
			if (c == '"' || c == '\'') {
				terminator = c;
			} else {
				attValue += c;
			}
			String entityName = null;
			boolean finished = false;
			while (!finished) {
				c = (char) parser.read();
				if (c == terminator) {
					finished = true;
					// Steps past the closing quote so the checks below see the following
					// character.
					c = (char) parser.read();
				} else if (c == (char) -1 || terminator == ' '
						&& (c == '/' || c == '>' || isWhitespace(c))) {
					finished = true;
				} else if (c == '&') {
					// A second '&' flushes the pending name as literal text.
					if (entityName != null)
						attValue += "&" + entityName;
					entityName = "";
				} else if (entityName != null) {
					if (c == ';') {
						attValue += decodeEntity(entityName);
						entityName = null;
					} else if (isNameChar(c)) {
						entityName += c;
					} else { // something else
						attValue += "&" + entityName + c;
						entityName = null;
					}
				} else {
					attValue += c;
				}
			}
			if (entityName != null)
				attValue += "&" + entityName;
			attributeName = attributeName.toLowerCase();
			// unsupported attributes and invalid values are ignored
			tag.setAttribute(attributeName, attValue);
			while (isWhitespace(c)) {
				c = (char) parser.read();
			}
			if (c == '>') {
				if (!isVoidTag(tagName))
					parseChildren(tag, parser);
				return tag;
			} else if (c == '/') {
				c = (char) parser.read();
				if (c == '>')
					// self closing tag
					return tag;
				// malformed: no > after /, attribute parsing goes on
			}
			// Reset for the next attribute; the name is rebuilt at the top of the loop.
			attValue = "";
		}
	}
	/**
	 * Reads until the terminator. A partial match is put back into the content: for "-->" the
	 * input "a--b-->" gives "a--b".
	 */
	private XmlNode parseUntil(Reader parser, String until)
			throws IOException {
		char c;
		String event = "";
		int whichToUntil = 0;
		boolean finished = false;
		while (!finished) {
			c = (char) parser.read();
			if (c == (char) -1) {
				// the input ended before the terminator
				break;
			}
			if (c == until.charAt(whichToUntil)) {
				whichToUntil++;
				if (whichToUntil == until.length()) {
					finished = true;
				}
			} else if (whichToUntil > 0 && c == until.charAt(0)) {
				// a longer run such as "--->": its first character is content
				event += c;
			} else {
				if (whichToUntil != 0) {
					event += until.substring(0, whichToUntil);
					whichToUntil = 0;
				}
				event += c;
			}
		}
		String name;
		// "-->" gives a comment node and ">" a declaration node. Anything else ("]]>") returns the
		// raw, undecoded CDATA as text.
		if (until.equals("-->")) {
			name = "comment";
		} else if (until.equals(">")) {
			name = "XML declaration";
		} else {
			return createTextNode(event);
		}
		XmlNode node = createNode(name);
		node.setAttribute("content", event);
		// Marked standalone so parseChildren does not attach it.
		node.standalone = true;
		return node;
	}
	/**
	 * Return whether the provided tag is known to be written empty,
	 * so that no children and no closing tag are expected.
	 * @param name the tag in question
	 */
	protected boolean isVoidTag(String name) {
		// Default: no void tags, so every opened tag waits for its closing tag.
		return false;
	}
	/**
	 * Return whether the provided tag is supported in the given
	 * data format.
	 * @param tag the tag in question
	 */
	protected boolean isSupportedTag(XmlNode tag) {
		return true;
	}
	/**
	 * Return whether an unsupported tag is still parsed normally.
	 * When false, everything up to its closing tag is skipped.
	 */
	protected boolean allowsUnknownTags(XmlNode tag) {
		return true;
	}
}
