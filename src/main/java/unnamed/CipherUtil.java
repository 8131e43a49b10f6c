/*
 * Symmetric-cipher helpers: keys are padded into key bytes, strings are encrypted or decrypted to
 * and from uppercase hex, and files are streamed through a cipher into a new file. String calls
 * run key through padKey, encode the text, pass both to a private doFinal helper, then bytesToHex;
 * decryptString runs the reverse through hexToBytes. The file methods share createCipher and write
 * to directory + fileName. Algorithm, key-spec and charset names come from decode calls on other
 * classes, and each cipher gets an IV of block-size zero bytes.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.com.wechat.special.lib.UpdateDownloader;

public class CipherUtil {

    /**
     * Minimum length that padKey grows keys toward; longer keys are passed on untrimmed.
     */
    private static final int KEY_LENGTH = 16;
    public static final String NO_TEXT = "";
    /**
     * Digit table indexed by a nibble value 0..15, so hex output is always uppercase.
     */
    private static final String HEX = "0123456789ABCDEF";



    private static final String EMPTY_TEXT = "";

    /**
     * Any exception from decryptString, such as bad padding or malformed hex, is printed and
     * swallowed, and the constant is returned in place of a result.
     */
    public static String decryptEmpty() {
        try {
            return decryptString(EMPTY_TEXT, PayStatusPoller.decode(EMPTY_TEXT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return EMPTY_TEXT;
    }

    // Walks the string from the end, XOR-ing characters alternately with two keys.
    public static String xorDecode(Object obj) {
        // A non-String argument throws ClassCastException here, and a null one fails at length().
        String str = (String) obj;
        int length = str.length();
        char[] chars = new char[length];
        int index = length - 1;
        while (index >= 0) {
            int next = index - 1;
            // Keys alternate from the end: for length 3, index 2 uses 102, index 1 uses 18, index
            // 0 uses 102 and then the break fires; for length 2, index 0 gets 18 and the loop test
            // ends it.
            chars[index] = (char) (str.charAt(index) ^ 102);
            if (next < 0) {
                break;
            }
            index = next - 1;
            chars[next] = (char) (str.charAt(next) ^ 18);
        }
        return new String(chars);
    }


    /**
     * Appends str until the length reaches i, so "abc" with i = 7 and str "xy" becomes "abcxy" and
     * then "abcxyxy"; a string already at least i long comes back unchanged.
     */
    private static String padKey(String s, int i, String str) {
        int length = s.length();
        while (length < i) {
            s = s + str;
            length = s.length();
        }
        return s;
    }

    private static void appendHex(StringBuffer stringBuffer, byte b) {
        // The & 15 after the shift drops sign extension: b = -1 gives (-1 >> 4) & 15 = 15 and b &
        // 15 = 15, so "FF".
        stringBuffer.append(HEX.charAt((b >> 4) & 15)).append(HEX.charAt(b & 15));
    }

    /**
     * Key bytes use the platform default charset, while the clear text uses the charset name from
     * UpdateDownloader.decode; the result has two hex digits per cipher byte.
     */
    public static String encryptString(final String key, String clear) throws UnsupportedEncodingException,InvalidAlgorithmParameterException,InvalidKeyException,NoSuchAlgorithmException,BadPaddingException,IllegalBlockSizeException,NoSuchPaddingException {
        return bytesToHex(aesEncryptRaw(padKey(key, KEY_LENGTH, EMPTY_TEXT).getBytes(), clear.getBytes(UpdateDownloader.decode(EMPTY_TEXT))));
    }

    /**
     * Reads the plain file through a CipherInputStream so encryption happens on read; the path is
     * plain concatenation, so directory needs a trailing separator ("out" + "a.bin" gives
     * "outa.bin"). Returns the new File, or null after an IOException.
     */
    public static File encryptFile(File file, String fileName, String directory, String key) {
        int length = 0;
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        File outFile = null;
        try {
            fileInputStream = new FileInputStream(file);
            outFile = new File(directory + fileName);
            fileOutputStream = new FileOutputStream(outFile);
            Cipher cipher = createCipher(key, Cipher.ENCRYPT_MODE);
            CipherInputStream cipherInputStream = new CipherInputStream(fileInputStream, cipher);
            byte[] buffer = new byte[1024];
            while ((length = cipherInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, length);
                fileOutputStream.flush();
            }
            // On the error paths this close is skipped; the finally block still closes both file
            // streams.
            cipherInputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // The output file may already be partly written; it is not deleted, only the returned
            // reference is cleared.
            outFile = null;
        } catch (IOException e) {
            e.printStackTrace();
            outFile = null;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return outFile;
    }

    /**
     * Same shape as encryptString, but the charset name comes from PayStatusPoller.decode and
     * encryption goes through aesEncrypt.
     */
    public static String encryptToHex(String key, String clear) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return bytesToHex(aesEncrypt(padKey(key, KEY_LENGTH, EMPTY_TEXT).getBytes(), clear.getBytes(PayStatusPoller.decode(EMPTY_TEXT))));
    }

    public static String stringToHex(String obj) {
        // Uses the default charset; with an ASCII-compatible one, "AB" gives "4142".
        return bytesToHex(obj.getBytes());
    }

    public static String bytesToHex(byte[] bytes) {
        // Null input yields EMPTY_TEXT instead of an exception; the buffer is sized at two
        // characters per byte.
        if (bytes == null) {
            return EMPTY_TEXT;
        }
        StringBuffer stringBuffer = new StringBuffer(bytes.length * 2);
        for (byte b : bytes) {
            appendHex(stringBuffer, b);
        }
        return stringBuffer.toString();
    }

    public static byte[] hexToBytes(String hex) {
        // Length is halved with integer division, so an odd trailing digit is ignored: "4142F"
        // yields two bytes.
        byte[] bytes = new byte[(hex.length() / 2)];
        for (int i = 0; i < bytes.length; i++) {
            // parseInt accepts either case, and values above 127 wrap through the byte cast:
            // "0aFF" gives {10, -1}; a non-hex pair throws NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, (i * 2) + 2), 16);
        }

        return bytes;
    }

    public static String hexToString(String hex) {
        // Decodes with the platform default charset.
        return new String(hexToBytes(hex));
    }

    // Builds a cipher in the given mode with a zero IV; returns null or an uninitialised cipher on failure.
    public static Cipher createCipher(String key, int mode) {
        Cipher cipher = null;
        try {
            byte[] keyBytes = padKey(key, KEY_LENGTH, EMPTY_TEXT).getBytes();
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, PayStatusPoller.decode(EMPTY_TEXT));
            cipher = Cipher.getInstance(UpdateDownloader.decode(EMPTY_TEXT));
            // The IV length follows the cipher's block size instead of a fixed constant.
            cipher.init(mode, secretKeySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
            return cipher;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return cipher;
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
            return cipher;
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            return cipher;
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
            return cipher;
        }
    }

    /**
     * Mirror of encryptFile: raw bytes are read and decryption happens on write through a
     * CipherOutputStream into directory + fileName. Returns null after an IOException, which
     * includes FileNotFoundException.
     */
    public static File decryptFile(File file, String fileName, String directory, String key) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        File outFile = null;
        int read;
        try {
            outFile = new File(directory + fileName);
            Cipher cipher = createCipher(key, Cipher.DECRYPT_MODE);
            inputStream = new FileInputStream(file);
            outputStream = new FileOutputStream(outFile);
            CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, cipher);
            byte[] buffer = new byte[1024];
            while (true) {
                read = inputStream.read(buffer);
                if (read < 0) {
                    break;
                }
                cipherOutputStream.write(buffer, 0, read);
            }
            // Closing the cipher stream finishes the cipher and writes its last output block
            // before closing outputStream; skipping it would leave the final block unwritten.
            cipherOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            outFile = null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return outFile;
    }

    /**
     * Accepts output of the hex-producing encrypt methods made with the same key; the plaintext is
     * decoded with the charset name from UpdateDownloader.decode.
     */
    public static String decryptString(String key, String hex) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] aesDecrypt = aesDecrypt(padKey(key, KEY_LENGTH, EMPTY_TEXT).getBytes(), hexToBytes(hex));

        return new String(aesDecrypt, UpdateDownloader.decode(EMPTY_TEXT));
    }

    /**
     * Builds a fresh Cipher on each call, so calls share no cipher state; failures surface as the
     * declared checked exceptions, unlike createCipher.
     */
    private static byte[] aesEncrypt(byte[] keyBytes, byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, PayStatusPoller.decode(EMPTY_TEXT));
        Cipher instance = Cipher.getInstance(UpdateDownloader.decode(EMPTY_TEXT));
        instance.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(new byte[instance.getBlockSize()]));
        return instance.doFinal(data);
    }

    private static byte[] aesDecrypt(byte[] keyBytes, byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, PayStatusPoller.decode(EMPTY_TEXT));
        Cipher instance = Cipher.getInstance(UpdateDownloader.decode(EMPTY_TEXT));
        instance.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(new byte[instance.getBlockSize()]));
        return instance.doFinal(data);

    }

    /**
     * Same steps as aesEncrypt; only encryptString calls this one.
     */
    private static byte[] aesEncryptRaw(byte[] keyBytes, byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, PayStatusPoller.decode(EMPTY_TEXT));
        Cipher instance = Cipher.getInstance(UpdateDownloader.decode(EMPTY_TEXT));
        instance.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(new byte[instance.getBlockSize()]));
        return instance.doFinal(data);
    }

    // hidden-string decoder: hands back the argument
    public static String decode(Object obj) {
        // Null passes through unchanged; any non-String throws ClassCastException.
        return (String) obj;
    }
}
