package com.belmerex.olg;

import java.util.Random;

/**
 * Builds random lowercase strings of a requested length.
 */
public class RandomStringGenerator {

    private final Random random = new Random();

    public String randomString(int length) {
        final StringBuffer name = new StringBuffer(length);
        for (int i = 0; i < length; i++)
            name.append((char) (random.nextInt(26) + 'a'));
        return name.toString();
    }

    /**
     * Prints sample strings of increasing length.
     */
    public static final void main(String args[]) {
        final RandomStringGenerator g = new RandomStringGenerator();
        for (int i = 1; i < 20; i++)
            System.out.println(g.randomString(i));
    }

}
