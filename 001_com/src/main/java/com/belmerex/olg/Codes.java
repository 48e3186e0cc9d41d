/*
 * Declares three short constants with the values 0, 1 and 2.
 */
package com.belmerex.olg;

public interface Codes {

    public static final short CODE_A = 0x0000;
    
    public static final short CODE_B = 0x0001;
    
    public static final short CODE_C = 0x0002;
}
