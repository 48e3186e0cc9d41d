/*
 * Receives messages for each byte key its getKeys method lists.
 */
package com.belmerex.olg;

public interface Subscriber {

    public void onMessage(byte aKey, String message);

    public byte[] getKeys();

}
