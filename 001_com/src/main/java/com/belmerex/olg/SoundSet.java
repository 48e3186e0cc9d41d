/*
 * Maps each sound key to a pair holding an audio clip and the name of its source, alongside a
 * creator, id, program, base url and an ordered list of key class names. Lookups return null for
 * absent keys, and playSound then does nothing.
 */
package com.belmerex.olg;

import com.belmerex.util.Pair;
import com.belmerex.util.StringUtil;

import java.applet.AudioClip;
import java.util.ArrayList;
import java.util.HashMap;

public class SoundSet extends HashMap<SoundKey, Pair<AudioClip, String>> {
    private static final long serialVersionUID = 1L;
    protected String creator;
    protected String id;
    /**
     * Kept separately from the map, so its size need not match getSoundCount.
     */
    protected ArrayList<String> keyClasses = new ArrayList<String>();
    protected String program;
    protected String baseUrl;

    public String getId() {
        return id;
    }

    public String getProgram() {
        return program;
    }

    public String getCreator() {
        return creator;
    }

    /**
     * Get the number of sounds.
     * 
     * @return the number
     */
    public int getSoundCount() {
        return size();
    }

    public String getKeyClass(int i) {
        // Throws IndexOutOfBoundsException for an index outside the key class list.
        return keyClasses.get(i);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    protected void addKeyClass(String keyClass) {
        keyClasses.add(keyClass);
    }

    public String getSourceName(SoundKey key) {
        String result = null;
        final Pair<AudioClip, String> entry = get(key);
        if (entry != null)
            result = entry.getSecond();
        return result;
    }

    public AudioClip getClip(SoundKey key) {
        AudioClip result = null;
        final Pair<AudioClip, String> entry = get(key);
        if (entry != null)
            result = entry.getFirst();
        return result;
    }

    public void putClip(SoundKey key, AudioClip clip, String sourceName) {
        // Replaces any clip already stored under the key.
        put(key, new Pair<AudioClip, String>(clip, sourceName));
    }

    public void playSound(SoundKey key) {
        final AudioClip sound = getClip(key);
        if (sound != null)
            sound.play();
    }

    @Override
    public boolean equals(Object obj) {
        // Compares metadata with StringUtil.equal, the sound and key class counts, the key class
        // names in order, and the source name for each key. The AudioClip objects themselves are never
        // compared, and key checks stop at the first mismatch.
        boolean same = this == obj;

        if (!same && obj instanceof SoundSet) {
            final SoundSet soundSet = (SoundSet) obj;
            same = StringUtil.equal(creator, soundSet.creator, true);
            same &= StringUtil.equal(id, soundSet.id, true);
            same &= StringUtil.equal(program, soundSet.program, true);
            same &= StringUtil.equal(baseUrl, soundSet.baseUrl, true);
            same &= (getSoundCount() == soundSet.getSoundCount());
            same &= (keyClasses.size() == soundSet.keyClasses.size());

            if (same)
                for (int i = 0; i < keyClasses.size(); i++)
                    same &= StringUtil.equal(keyClasses.get(i), soundSet.keyClasses.get(i));

            if (same)
                for (final SoundKey key : keySet()) {
                    if (!soundSet.containsKey(key))
                        same = false;
                    else
                        same &= StringUtil.equal(getSourceName(key), soundSet.getSourceName(key), true);
                    if (!same)
                        break;
                }
        }
        return same;
    }

    /** From the key class names and keys alone, as equals ignores the clips. */
    @Override
    public int hashCode() {
        return 31 * keyClasses.hashCode() + keySet().hashCode();
    }
}
