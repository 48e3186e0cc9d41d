/*
 * Two values held together.
 */
package com.belmerex.util;

import java.io.Serializable;

/**
 * Both references are fixed at construction; serializing a Pair writes both values, so both must
 * be Serializable for that to succeed.
 */
public class Pair<A, B> implements Serializable {

    private static final long serialVersionUID = 1L;

    protected final A first;

    protected final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }
}
