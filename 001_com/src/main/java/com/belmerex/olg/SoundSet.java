/*
 * Maps each sound key to a pair holding an audio clip and the name of its source, alongside a
 * name, description, version, author and an ordered list of file names. Lookups return null for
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
    protected String name;
    protected String description;
    /**
     * Kept separately from the map, so its size need not match getSoundCount.
     */
    protected ArrayList<String> files = new ArrayList<String>();
    protected String version;
    protected String author;

    public String getDescription() {
        return description;
    }

    public String getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }

    /**
     * Get the number of sounds.
     * 
     * @return the number
     */
    public int getSoundCount() {
        return size();
    }

    public String getFile(int i) {
        // Throws IndexOutOfBoundsException for an index outside the file list.
        return files.get(i);
    }

    public String getAuthor() {
        return author;
    }

    protected void addFile(String file) {
        files.add(file);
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
        // Compares metadata with StringUtil.equal, the sound and file counts, the file names in
        // order, and the source name for each key. The AudioClip objects themselves are never
        // compared, and key checks stop at the first mismatch.
        boolean same = this == obj;

        if (!same && obj instanceof SoundSet) {
            final SoundSet soundSet = (SoundSet) obj;
            same = StringUtil.equal(name, soundSet.name, true);
            same &= StringUtil.equal(description, soundSet.description, true);
            same &= StringUtil.equal(version, soundSet.version, true);
            same &= StringUtil.equal(author, soundSet.author, true);
            same &= (getSoundCount() == soundSet.getSoundCount());
            same &= (files.size() == soundSet.files.size());

            if (same)
                for (int i = 0; i < files.size(); i++)
                    same &= StringUtil.equal(files.get(i), soundSet.files.get(i));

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

    /** From the file names and keys alone, as equals ignores the clips. */
    @Override
    public int hashCode() {
        return 31 * files.hashCode() + keySet().hashCode();
    }
}
