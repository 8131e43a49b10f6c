// Stand-in for the virtual-app library's string table: only its decoders of hidden strings are called.
package com.multiboxing.lib.utils;

public class StringLookup {
    /** Decoder of a hidden string; this build hands it back as given. */
    public static String resolve(Object s) {
        return (String) s;
    }

    /** Decoder of a hidden string; this build hands it back as given. */
    public static String lookup(String s) {
        return s;
    }
}
