/*
 * Key for sound lookups; enum constants satisfy it through name().
 */
package com.belmerex.olg;

public interface SoundKey {
    public String name();
}
