/*
 * One static method that returns its input string unchanged; the class cannot be instantiated.
 */
package com.solrolor.lib.pay;

/** Decoder of the app's hidden strings; this build keeps them hidden and hands each back as given. */
public final class PayStrings {

    private PayStrings() {
    }

    public static String decode(String s) {
        return s;
    }
}
