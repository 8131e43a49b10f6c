/*
 * Plain public fields with no logic; PayManager stores and loads the whole object. f, xorDecode
 * and decode each return their argument.
 */
package com.solrolor.lib;

/** The locally kept record of the last purchase, sent back to the server as bakid/baktime. */
public class PayData {
    public String uniqueId;
    public int priceType;
    public long payTime;

    // hidden-string decoders: hand back the argument
    public static String f(String s) {
        return s;
    }

    public static String xorDecode(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }
}
