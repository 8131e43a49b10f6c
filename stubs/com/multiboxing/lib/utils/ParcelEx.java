// Stand-in for the virtual-app library's string helper: only its decoder of hidden strings is called.
package com.multiboxing.lib.utils;

public class ParcelEx {
    /** Decoder of a hidden string; this build hands it back as given. */
    public static String decode(String s) {
        return s;
    }
}
