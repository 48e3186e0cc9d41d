/*
 * A media item: a type, an id and the url of its data. It is read from an XML element whose
 * children hold the values, or from a command string of KeyValueFormat pairs, and toString writes
 * that command string. Children and pairs with other names go to readNode, and appendFields adds
 * a subclass's own pairs, so subclasses extend both forms.
 */
package com.belmerex.olg;

import com.belmerex.util.KeyValueFormat;
import com.belmerex.util.StringUtil;

import java.util.Map;
import java.util.Objects;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Media {

    public static final String KEY_TYPE = "Type";

    public static final String KEY_ID = "Id";

    public static final String KEY_URL = "Url";

    protected String type = null;

    protected String id = null;

    protected String url = null;

    public String getType() {
        return type;
    }

    protected void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    protected void parseNode(Node node) {
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() != Node.ELEMENT_NODE)
                continue;
            Node text = child.getFirstChild();
            String value = text != null ? text.getNodeValue() : null;
            if (StringUtil.equal(child.getNodeName(), KEY_TYPE)) {
                type = value;
            } else if (StringUtil.equal(child.getNodeName(), KEY_ID)) {
                id = value;
            } else if (StringUtil.equal(child.getNodeName(), KEY_URL)) {
                url = value;
            } else {
                readNode(child);
            }
        }
    }

    /**
     * Reads one child element this class does not know.
     */
    protected void readNode(Node node) {
    }

    /**
     * Each pair of the command becomes a child element, and the element is read as parseNode reads
     * any other.
     */
    protected void parseCommand(String command) {
        Document doc;
        try {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
        Element element = doc.createElement("Media");
        for (Map.Entry<String, String> pair : KeyValueFormat.parse(command).entrySet()) {
            Element child = doc.createElement(pair.getKey());
            child.appendChild(doc.createTextNode(pair.getValue()));
            element.appendChild(child);
        }
        parseNode(element);
    }

    /**
     * Adds a subclass's own pairs to the command string.
     */
    protected void appendFields(StringBuilder s) {
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        KeyValueFormat.append(s, KEY_TYPE, type);
        KeyValueFormat.append(s, KEY_ID, id);
        KeyValueFormat.append(s, KEY_URL, url);
        appendFields(s);
        return s.toString();
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj instanceof Media) {
            Media media = (Media) obj;
            equals = StringUtil.equal(type, media.type) && StringUtil.equal(id, media.id)
                    && StringUtil.equal(url, media.url);
        }
        return equals;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, id, url);
    }
}
