/*
 * Encrypts one text under a 24-character key with two different IV strings, then decrypts the
 * first result.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TripleDesCipherTest {

    private static final String KEY = "0123456789abcdefghijklmn";

    @Test
    public void theIvFollowsTheIvStringAndDecryptionUndoesEncryption() {
        String a = TripleDesCipher.encryptString(KEY, "same text", "first iv");
        String b = TripleDesCipher.encryptString(KEY, "same text", "other iv");
        // The same key and text give different output under a different IV string, and
        // decryptString needs the same IV string to get the text back.
        assertNotEquals(a, b);
        assertEquals("same text", TripleDesCipher.decryptString(KEY, a, "first iv"));
    }
}
