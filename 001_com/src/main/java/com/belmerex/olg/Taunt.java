package com.belmerex.olg;

import com.belmerex.util.KeyValueFormat;
import com.belmerex.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;

import cards.StreamUtil;

import org.w3c.dom.Node;

/**
 * Taunt is a Media item of type "Taunt" whose data can be loaded from its url.
 * <p>
 * <strong>file format:</strong>
 * <dl>
 * <dt>Class command string</dt>
 * <dd>A taunt command string is the base Media command string plus the following additional
 * keys</dd>
 * <dd><tt>OwnerURL</tt></dd>
 * <dd><tt>Group</tt></dd>
 * </dl>
 * </p>
 */
public class Taunt extends Media {

    protected String group = null;

    protected String ownerUrl = null;

    // raw bytes read from the media url
    protected byte[] data = null;

    public static final String KEY_GROUP = "Group";

    public static final String KEY_OWNERURL = "OwnerURL";

    public static final String TYPE_TAUNT = "Taunt";

    public Taunt() {
        setType(TYPE_TAUNT);
    }

    public Taunt(String s, boolean loadMediaData) {
        this();
        loadFromString(s, loadMediaData);
    }

    public Taunt(Node node, boolean loadMediaData) {
        this();
        loadFromNode(node, loadMediaData);
    }

    protected void loadData() {
        try {
            java.net.URL u = new java.net.URL(url);
            java.net.URLConnection uc = u.openConnection();
            InputStream in = uc.getInputStream();

            // TODO should protect ourselves from the stream being served from the
            // internet from producing an unreasonablly large stream in memory.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            StreamUtil.copy(in, baos);
            data = baos.toByteArray();
        } catch (Throwable thr) {
            throw sneakyThrow(thr);
        }
    }

    @Override
    protected void readNode(Node node) {
        Node child = node.getFirstChild();
        if (child != null) {
            String value = child.getNodeValue();
            if (StringUtil.equal(node.getNodeName(), KEY_GROUP)) {
                group = value;
            } else if (StringUtil.equal(node.getNodeName(), KEY_OWNERURL)) {
                ownerUrl = value;
            }
        }
    }

    public void loadFromNode(Node node, boolean loadMediaData) {
        super.parseNode(node);
        if (loadMediaData) {
            if (!StringUtil.isEmpty(id) && !StringUtil.isEmpty(url)) {
                loadData();
            }
        }
    }

    public void loadFromString(String taunt, boolean loadMediaData) {
        super.parseCommand(taunt);
        if (loadMediaData) {
            if (!StringUtil.isEmpty(id) && !StringUtil.isEmpty(url)) {
                loadData();
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj != null) {
            if (obj instanceof Taunt) {
                Taunt taunt = (Taunt)obj;
                equals = super.equals(taunt)
                        && StringUtil.equal(group, taunt.group)
                        && StringUtil.equal(ownerUrl, taunt.ownerUrl)
                        && ((data == null && taunt.data == null) || (data != null && taunt.data != null && Arrays
                                .equals(data, taunt.data)));
            }
        }
        return equals;
    }

    public String getGroup() {
        return group;
    }

    public String getOwnerUrl() {
        return ownerUrl;
    }

    public byte[] getData() {
        return data;
    }

    public void checkData() {
        if (data != null) {

        }
    }

    @Override
    protected void appendFields(StringBuilder s) {
        KeyValueFormat.append(s, KEY_OWNERURL, ownerUrl);
        KeyValueFormat.append(s, KEY_GROUP, group);
    }

    // rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
