/*
 * Callback that is handed a SoundKey through onSound for a sound event.
 */
package com.belmerex.olg;

public interface SoundListener {

    public void onSound(SoundKey aKeyID);

}
