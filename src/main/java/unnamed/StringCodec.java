/*
 * Uses the standard java.util.Base64 alphabet with padding; decode throws IllegalArgumentException
 * on text that is not valid Base64.
 */
package unnamed;

import java.util.Base64;

/** Bytes to text and back, in Base64. */
final class StringCodec {

    private StringCodec() {
    }

    static byte[] decode(String text) {
        return Base64.getDecoder().decode(text);
    }

    static String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
