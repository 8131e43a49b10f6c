// Stand-in for the virtual-app library's string codec: only its decoder of hidden strings is called here.
package com.multiboxing.lib.utils;

public class StringCodec {
    /** Decoder of a hidden string; this build hands it back as given. */
    public static String decode(Object s) {
        return (String) s;
    }
}
