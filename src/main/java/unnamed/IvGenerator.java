/*
 * Builds an IV one cipher block long from a text seed: each byte is the low seven bits of a seed
 * character, cycling through the seed, and every returned byte is ANDed with the first byte.
 */
package unnamed;

import android.text.TextUtils;

import java.security.SecureRandom;

import javax.crypto.Cipher;

public class IvGenerator {
    public static byte[] generateIv(Cipher cipher, String ivString) {
        SecureRandom random = new SecureRandom();
        int blockSize = cipher.getBlockSize();
        // A null or empty seed is replaced by the text of a random double.
        if(TextUtils.isEmpty(ivString)) ivString = String.valueOf(random.nextDouble());
        byte[] ivBytes = new byte[blockSize * 2];
        byte[] ivData = new byte[blockSize];
        random.nextBytes(ivData);
        // The second half of ivBytes replaces the random bytes in ivData
        for(int i = 0; i < ivBytes.length; i++) {
            ivBytes[i] = (byte) (ivString.codePointAt(i % ivString.length()) & 0x7F);
            if(i >= blockSize) ivBytes[i] = (byte) (ivBytes[0] & ivBytes[i]);
        }
        System.arraycopy(ivBytes, blockSize, ivData, 0, blockSize);
        return ivData;
    }
}
