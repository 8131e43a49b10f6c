/*
 * Returns the hex text of the SHA-1 digest of a string's UTF-8 bytes. It returns null for input
 * that StringChecks considers empty, and for any exception during hashing or formatting.
 */
package unnamed;

import java.security.MessageDigest;

public class Sha1Util {

    public static String sha1Hex(String str) {
        try {
            if (StringChecks.isEmpty(str)) {
                return null;
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(str.getBytes("UTF-8"));
            // SHA-1 yields 20 bytes; the loop appends one formatted piece per byte in order.
            byte messageDigest[] = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < messageDigest.length; i++) {
                hexString.append(String.format("", messageDigest[i]));
            }
            return hexString.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
