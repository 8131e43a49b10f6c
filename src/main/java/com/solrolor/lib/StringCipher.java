/*
 * Holds one static identity function, decode.
 */
package com.solrolor.lib;

public class StringCipher {
    /** Decoder of a hidden string; this build hands it back as given. */
    public static String decode(String s) {
        return s;
    }
}
