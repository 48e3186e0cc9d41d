/*
 * Reads and writes a sound pack as XML. getSoundSet parses the input stream into an XmlNode tree
 * and fills a SoundSet with the creator, id, program, base URL, key class names and the clips
 * loaded for each Sound entry. setSoundSet builds the same tree from a SoundSet and prints it to
 * the output stream. Children are read in document order, and resolving a sound uses the id, base
 * URL and key classes read so far. For this reason setSoundSet writes Id, BaseUrl and KeyClasses
 * before Sounds. The matching stream must be set before either call.
 */
package com.belmerex.olg;

import com.belmerex.util.StringUtil;

import java.applet.Applet;
import java.applet.AudioClip;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Set;

import cards.XmlNode;

public class SoundPackSerializer implements SoundSetHolder {

    /**
     * Read by getSoundSet; it must be set first, or constructing the reader fails.
     */
    protected InputStream input;

    /**
     * Written and then closed by setSoundSet.
     */
    protected OutputStream output;

    /**
     * Element and attribute names shared by reading and writing, so a rename here affects both
     * directions.
     */
    private static final String TAG_SOUND_PACK = "SoundPack";

    private static final String TAG_CREATOR = "Creator";

    private static final String TAG_ID = "Id";

    private static final String TAG_KEY_CLASSES = "KeyClasses";

    private static final String TAG_KEY_CLASS = "KeyClass";

    private static final String TAG_SOUNDS = "Sounds";

    private static final String TAG_SOUND = "Sound";

    private static final String ATTR_KEY = "key";

    private static final String ATTR_RESOURCE = "resource";

    private static final String ATTR_CLASS = "class";

    private static final String TAG_PROGRAM = "Program";

    private static final String TAG_BASE_URL = "BaseUrl";

    public SoundPackSerializer() {

    }

    public SoundPackSerializer(InputStream istrm) {
        this();
        setInput(istrm);
    }

    public void setInput(InputStream in) {
        input = in;
    }

    public void setOutput(OutputStream out) {
        output = out;
    }

    @Override
    public SoundSet getSoundSet() {
        // read stream
        InputStreamReader isr = new InputStreamReader(input);
        XmlNode root = new XmlNode();
        root.parse(isr);
        SoundSet soundSet = new SoundSet();
        // top is sound pack
        if (StringUtil.matches(root.getTag(), TAG_SOUND_PACK, true)) {
            ArrayList<XmlNode> children = root.getChildren();
            for (XmlNode node : children) {
                String tag = node.getTag();
                if (StringUtil.matches(tag, TAG_CREATOR, true)) {
                    // A repeated Creator, Id, Program or BaseUrl element overwrites the earlier
                    // value.
                    soundSet.creator = node.getText();
                } else if (StringUtil.matches(tag, TAG_ID, true)) {
                    soundSet.id = node.getText();
                } else if (StringUtil.matches(tag, TAG_KEY_CLASSES, true)) {
                    // Key classes must be read before Sounds, because readSounds looks each class
                    // up by its index.
                    readKeyClasses(node, soundSet);
                } else if (StringUtil.matches(tag, TAG_PROGRAM, true)) {
                    soundSet.program = node.getText();
                } else if (StringUtil.matches(tag, TAG_BASE_URL, true)) {
                    soundSet.baseUrl = node.getText();
                } else if (StringUtil.matches(tag, TAG_SOUNDS, true)) {
                    readSounds(node, soundSet);
                }
            }
        }
        return soundSet;
    }

    /**
     * Adds the text of each KeyClass child in order, so its position becomes the index used by a
     * Sound's class attribute. Other tags are skipped, and the return value counts only the
     * classes added here.
     */
    protected int readKeyClasses(XmlNode node, SoundSet soundSet) {
        int n = 0;
        ArrayList<XmlNode> children = node.getChildren();
        for (XmlNode child : children) {
            String tag = child.getTag();
            if (StringUtil.matches(tag, TAG_KEY_CLASS, true)) {
                soundSet.addKeyClass(child.getText());
                n++;
            }
        }
        return n;
    }

    /**
     * Resolves each Sound element with a key and a resource to a SoundKey constant and loads its
     * clip into the set. Returns the set's total sound count, not just the sounds added by this
     * call. Any failure, such as a bad class index or an unknown class name, propagates unwrapped
     * through sneakyThrow.
     */
    protected int readSounds(XmlNode node, SoundSet soundSet) {
        try {
            ArrayList<XmlNode> children = node.getChildren();
            for (XmlNode child : children) {
                String tag = child.getTag();
                if (StringUtil.matches(tag, TAG_SOUND, true)) {
                    String key = child.getAttribute(ATTR_KEY);
                    String src = child.getAttribute(ATTR_RESOURCE);
                    String cls = child.getAttribute(ATTR_CLASS);
                    // Without a class attribute, the first key class (index 0) is used; a
                    // non-numeric value throws NumberFormatException.
                    int clsIndex = 0;
                    if (!StringUtil.isEmpty(cls)) {
                        clsIndex = Integer.parseInt(cls);
                    }
                    // A Sound missing either its key or its resource is skipped.
                    if (!StringUtil.isEmpty(key) && !StringUtil.isEmpty(src)) {
                        // Passing false loads the class without running its static initializers.
                        Class soundEnum = Class.forName(soundSet.getKeyClass(clsIndex), false,
                                SoundPackSerializer.class.getClassLoader());
                        // getInterfaces lists only directly implemented interfaces, so only a
                        // class that names SoundKey itself is matched.
                        Class[] clsInterfaces = soundEnum.getInterfaces();
                        if (clsInterfaces != null) {
                            // find the sound enum class in our interfaces
                            for (Class clsInf : clsInterfaces) {
                                if (clsInf.equals(SoundKey.class)) {
                                    // getEnumConstants returns null for a class that is not an
                                    // enum, and then the Sound is skipped.
                                    Object[] enumKeys = soundEnum.getEnumConstants();
                                    if (enumKeys != null) {
                                        for (Object obj : enumKeys) {
	                                            SoundKey soundKey = (SoundKey)obj;
                                            if (StringUtil.matches(soundKey.name(), key, true)) {
                                                String urlPath = src;
                                                // With no base URL, the resource text is used as the
                                                // clip path unchanged.
                                                if (!StringUtil.isEmpty(soundSet.baseUrl)) {
                                                    String packUrl = soundSet.baseUrl;
                                                    // The pack id is added as a folder unless the base
                                                    // URL already ends with it. Example: base "sounds",
                                                    // id "retro", resource "hit.wav" gives
                                                    // "sounds/retro/hit.wav", and base "sounds/retro"
                                                    // gives the same path.
                                                    if (false == packUrl.endsWith(soundSet.getId())) {
                                                        if (false == packUrl.endsWith("/")) {
                                                            packUrl += "/";
                                                        }
                                                        packUrl += soundSet.getId();
                                                    }
                                                    if (false == packUrl.endsWith("/")) {
                                                        packUrl += "/";
                                                    }
                                                    urlPath = packUrl + src;
                                                }
                                                // load the clip and add to sounset
                                                AudioClip clip = loadClip(urlPath);
                                                // A clip that cannot be located comes back null, and
                                                // that key is left out of the set.
                                                if (clip != null) {
                                                    soundSet.putClip(soundKey, clip, src);
                                                }
                                                // Stops at the first constant whose name matches the
                                                // key.
                                                break;
                                            }
                                        }
                                    }
                                    // the sound key interface was found, stop searching
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            return soundSet.getSoundCount();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Tries the text as an absolute URL first. If that is malformed, it looks the text up as a
     * class-path resource of this class's loader. Returns null when neither yields a URL.
     */
    public static AudioClip loadClip(String clipName) {
        AudioClip clip = null;
        URL url = null;
        try {
            url = new URL(clipName);
        } catch (MalformedURLException mue) {
            // could be a resource path expression within a jar file
            url = SoundPackSerializer.class.getClassLoader().getResource(clipName);
        }
        if (url != null) {
            clip = Applet.newAudioClip(url);
        }
        return clip;
    }

    @Override
    public void setSoundSet(SoundSet soundSet) {
        // node tree
        XmlNode root = new XmlNode(TAG_SOUND_PACK);
        XmlNode creatorNode = new XmlNode(TAG_CREATOR);
        XmlNode idNode = new XmlNode(TAG_ID);
        XmlNode keyClasses = new XmlNode(TAG_KEY_CLASSES);
        XmlNode sounds = new XmlNode(TAG_SOUNDS);
        root.addChild(creatorNode);
        root.addChild(idNode);
        // BaseUrl and Program are written only when non-empty, so empty values are absent on
        // reading.
        if (false == StringUtil.isEmpty(soundSet.getBaseUrl())) {
            XmlNode baseUrlNode = new XmlNode(TAG_BASE_URL);
            baseUrlNode.setText(soundSet.getBaseUrl());
            root.addChild(baseUrlNode);
        }
        if (false == StringUtil.isEmpty(soundSet.getProgram())) {
            XmlNode programNode = new XmlNode(TAG_PROGRAM);
            programNode.setText(soundSet.getProgram());
            root.addChild(programNode);
        }
        root.addChild(keyClasses);
        root.addChild(sounds);
        // creator node
        creatorNode.setText(soundSet.getCreator());
        // id node
        idNode.setText(soundSet.getId());
        // key classes
        for (String keyClass : soundSet.keyClasses) {
            XmlNode classNode = new XmlNode(TAG_KEY_CLASS);
            classNode.setText(keyClass);
            keyClasses.addChild(classNode);
        }
        // sounds
        Set<SoundKey> keys = soundSet.keySet();
        // Sounds are written in the iteration order of the set's key set.
        for (SoundKey soundKey : keys) {
            XmlNode soundNode = new XmlNode();
            soundNode.setTag(TAG_SOUND);
            soundNode.setAttribute(ATTR_KEY, soundKey.name());
            soundNode.setAttribute(ATTR_RESOURCE, soundSet.getSourceName(soundKey));
            // readSounds resolves the key in the key class of this index, the first when it is absent
            int clsIndex = soundSet.keyClasses.indexOf(soundKey.getClass().getName());
            // Index 0 is omitted because reading defaults to 0. A class missing from the list
            // gives -1 and is also omitted, so reading resolves that key against the first class.
            if (clsIndex > 0) {
                soundNode.setAttribute(ATTR_CLASS, String.valueOf(clsIndex));
            }
            sounds.addChild(soundNode);
        }
        PrintWriter pw = new PrintWriter(output);
        // println writes the tree through its toString form.
        pw.println(root);
        // Closing the PrintWriter also closes the output stream, so the stream cannot be reused
        // afterwards.
        pw.close();
    }

    // rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
