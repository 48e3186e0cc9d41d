/*
 * Three values held together.
 */
package com.belmerex.util;

import java.io.Serializable;

/**
 * Like Pair with a third value, but without getters: the protected final fields are read only by
 * subclasses and classes in this package.
 */
public class Triple<A, B, C> implements Serializable {

    private static final long serialVersionUID = 1L;

    protected final A first;

    protected final B second;

    protected final C third;

    public Triple(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
