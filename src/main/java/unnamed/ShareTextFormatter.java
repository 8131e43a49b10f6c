/*
 * Percent-encodes text in UTF-8 with URLEncoder, so a space becomes + and & becomes %26; if UTF-8
 * were unsupported, the text would come back unencoded.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Puts a text (the app's name) into a form that a web page address can carry. */
public final class ShareTextFormatter {

    private ShareTextFormatter() {
    }

    public static String format(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
