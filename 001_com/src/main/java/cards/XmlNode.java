/*
 * A small XML element: a tag, attributes, text and child elements. parse fills this node from a
 * document's root element; toString writes the node back as XML.
 */
package cards;

import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * A mutable element tree. parse replaces the tag and text but adds to the existing attributes and
 * children, so parsing into a node that already holds content keeps its old attributes and child
 * list alongside the new ones.
 */
public class XmlNode
{
    protected String tag;
    protected String text;
    /**
     * LinkedHashMap keeps insertion order, so toString writes attributes in the order they were
     * parsed or set; setting an existing name replaces its value in place.
     */
    protected final Map<String, String> attributes = new LinkedHashMap<String, String>();
    protected final ArrayList<XmlNode> children = new ArrayList<XmlNode>();

    public XmlNode()
    {
    }

    public XmlNode(String tag)
    {
        this.tag = tag;
    }

    /**
     * Throws IllegalArgumentException when the input is not well-formed XML.
     */
    public void parse(Reader reader)
    {
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // With DOCTYPE declarations disallowed, any document carrying one makes the parser
            // throw, and parse reports that as IllegalArgumentException like any other unreadable
            // input.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            copy(factory.newDocumentBuilder().parse(new InputSource(reader)).getDocumentElement());
        }
        catch (Exception e)
        {
            // Parser configuration failures, such as an unsupported feature, land here too, so
            // callers see one exception type for every failure.
            throw new IllegalArgumentException("Unreadable XML: " + e.getMessage(), e);
        }
    }

    /**
     * Each child element becomes a new XmlNode filled by this same method, so recursion depth
     * follows element nesting.
     */
    private void copy(Element element)
    {
        tag = element.getTagName();
        for (int i = 0; i < element.getAttributes().getLength(); i++)
        {
            Node attribute = element.getAttributes().item(i);
            attributes.put(attribute.getNodeName(), attribute.getNodeValue());
        }
        StringBuilder content = new StringBuilder();
        // Text and CDATA nodes directly under this element are joined; comments and processing
        // instructions are skipped. For <a> x <b/> y </a>, content is " x  y ", giving text "x  y"
        // after the trim below.
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (child instanceof Element)
            {
                XmlNode node = new XmlNode();
                node.copy((Element)child);
                children.add(node);
            }
            else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE)
            {
                content.append(child.getNodeValue());
            }
        }
        // After parsing, text is never null, only empty when the element has no direct text.
        text = content.toString().trim();
    }

    public String getTag()
    {
        return tag;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public String getAttribute(String name)
    {
        return attributes.get(name);
    }

    public void setAttribute(String name, String value)
    {
        attributes.put(name, value);
    }

    /**
     * The live list is returned, so a caller's changes alter this node.
     */
    public ArrayList<XmlNode> getChildren()
    {
        return children;
    }

    public void addChild(XmlNode child)
    {
        children.add(child);
    }

    @Override
    public String toString()
    {
        StringBuilder xml = new StringBuilder("<").append(tag);
        for (Map.Entry<String, String> attribute : attributes.entrySet())
        {
            xml.append(' ').append(attribute.getKey()).append("=\"").append(escape(attribute.getValue())).append('"');
        }
        // Empty text counts like null here, so such a node is written self-closing.
        if (children.isEmpty() && (text == null || text.isEmpty()))
        {
            return xml.append("/>").toString();
        }
        xml.append('>');
        // Text is written before every child, so text that stood between children when parsed
        // comes out ahead of them.
        if (text != null)
        {
            xml.append(escape(text));
        }
        for (XmlNode child : children)
        {
            xml.append('\n').append(child);
        }
        // The closing tag gets its own line only after children: tag "a", text "x" and one empty
        // child "b" give "<a>x\n<b/>\n</a>".
        return xml.append(children.isEmpty() ? "" : "\n").append("</").append(tag).append('>').toString();
    }

    private static String escape(String s)
    {
        // The ampersand goes first so the entities added by the later replacements are not escaped
        // twice; a null value is written as an empty string.
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
