/*
 * Encrypts and decrypts with Triple DES in CBC mode with PKCS5 padding, taking the key as a string
 * and deriving the IV from a seed string through IvGenerator. The String forms pass the ciphertext
 * through StringCodec, and every failure is swallowed and reported as null.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TripleDesCipher {

  public static String TRANSFORMATION = "DESede/CBC/PKCS5Padding";

  public static String decryptString(String deKey, String data, String iv) {
    String result = null;
    try {
      // If decryptBytes returns null, the String constructor throws, which is caught here, so the
      // result is still null.
      result = new String(decryptBytes(deKey, StringCodec.decode(data), iv));
    } catch (Exception e) {
    }
    return result;
  }

  public static byte[] decryptBytes(String deKey, byte[] data, String iv) {
    byte[] result = null;
    try {
      // The key bytes come from the platform default charset; a length DESede rejects makes init
      // throw, and the method returns null.
      SecretKeySpec keySpec = new SecretKeySpec(deKey.getBytes(), "DESede");
      Cipher cipher = Cipher.getInstance(TRANSFORMATION);
      cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(IvGenerator.generateIv(cipher, iv)));
      result = cipher.doFinal(data);
    } catch (Exception e) {
    }
    return result;
  }

  public static String encryptString(String enKey, String data, String iv) {
    String result = null;
    try {
      result = StringCodec.encode(encryptBytes(enKey, data.getBytes(), iv));
    } catch (Exception e) {
    }
    return result;
  }

  public static byte[] encryptBytes(String enKey, byte[] data, String iv) {
    byte[] result = null;
    try {
      SecretKeySpec keySpec = new SecretKeySpec(enKey.getBytes(), "DESede");
      Cipher cipher = Cipher.getInstance(TRANSFORMATION);
      cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(IvGenerator.generateIv(cipher, iv)));
      result = cipher.doFinal(data);
    } catch (Exception e) {
    }
    return result;
  }

}
