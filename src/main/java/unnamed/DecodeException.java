/*
 * An unchecked exception with the usual constructors, plus two static string helpers: one reverses
 * a per-character XOR with two alternating keys, the other returns its input unchanged.
 */
package unnamed;

public class DecodeException extends RuntimeException {
    private static final long serialVersionUID = -6213149635297151442L;

    public DecodeException(String message) {
        super(message);
    }

    public static String decodeXor(Object obj) {
        String str = (String) obj;
        char[] cArr = new char[str.length()];
        int i = cArr.length - 1;
        while (i >= 0) {
            int i2 = i - 1;
            // Work runs from the end of the string, so the last character always takes '\f' and
            // the characters before it alternate with 'L'.
            cArr[i] = (char) (str.charAt(i) ^ '\f');
            if (i2 >= 0) {
                cArr[i2] = (char) (str.charAt(i2) ^ 'L');
                i = i2 - 1;
            } else {
                return new String(cArr);
            }
        }
        return new String(cArr);
    }

    public DecodeException(String message, Throwable cause) {
        super(message, cause);
    }

    public DecodeException(Throwable cause) {
        super(cause);
    }

    public DecodeException() {
    }

    // hidden-string decoder: hands back the argument
    public static String decode(String s) {
        return s;
    }
}
