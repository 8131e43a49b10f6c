/*
 * Three static identity functions, getText, decode and getTag, in a class that cannot be
 * instantiated.
 */
package com.solrolor.lib;

/** Decoder of the app's hidden strings; this build keeps them hidden and hands each back as given. */
public final class SenderThread {

    private SenderThread() {
    }

    public static String getText(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }

    public static String getTag(String s) {
        return s;
    }
}
