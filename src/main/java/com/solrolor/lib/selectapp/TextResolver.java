/*
 * getText returns its argument unchanged.
 */
package com.solrolor.lib.selectapp;

public class TextResolver {
    /** Decoder of a hidden string; this build hands it back as given. */
    public static String getText(String s) {
        return s;
    }
}
