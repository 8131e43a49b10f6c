/*
 * Streams a file through MessageDigest in 8 KB chunks, so a large file is never held in memory,
 * then renders the 16-byte digest as 32 lower-case hex digits. Open and read failures propagate to
 * the caller.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/** MD5 of a file, as lower-case hex. */
public class Md5Utils {
    public static String computeMd5(File file) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        // try-with-resources closes the stream even when a read fails partway through.
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                md.update(buf, 0, n);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : md.digest()) {
            // %02x keeps leading zeros: byte 0x0a prints as 0a, and a negative byte such as -1
            // prints as ff.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static String getFileMd5(File file) throws Exception {
        return computeMd5(file);
    }
}
