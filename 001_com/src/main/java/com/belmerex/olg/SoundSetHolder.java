/*
 * Exposes a replaceable SoundSet through a getter and setter pair.
 */
package com.belmerex.olg;

public interface SoundSetHolder {

    public SoundSet getSoundSet();

    public void setSoundSet(SoundSet soundSet);

}
