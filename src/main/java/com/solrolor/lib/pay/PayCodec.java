/*
 * Turns bytes into single-line Base64 text using Android's Base64 class.
 */
package com.solrolor.lib.pay;

import android.util.Base64;

/** Base64 text of bytes, as the server's feedback fields take it. */
public class PayCodec {

    public static String encode(byte[] data) {
        // NO_WRAP keeps the output on one line, with no line breaks inserted.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
