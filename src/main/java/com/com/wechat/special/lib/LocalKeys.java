/*
 * One static identity function in a class that cannot be instantiated.
 */
package com.com.wechat.special.lib;

/** Decoder of the app's hidden strings; this build keeps them hidden and hands each back as given. */
public final class LocalKeys {

    private LocalKeys() {
    }

    public static String decode(String s) {
        return s;
    }
}
