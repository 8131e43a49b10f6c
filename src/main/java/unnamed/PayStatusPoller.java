/*
 * decode is static, so callers need no instance, and null comes back as null.
 */
package unnamed;

/** Hidden-string decoder: hands back the argument. */
public class PayStatusPoller {

    public static String decode(String s) {
        return s;
    }
}
