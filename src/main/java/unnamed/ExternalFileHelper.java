/*
 * Reads, writes and deletes files in the external files directory of the context obtained from
 * ActivityThreadProvider, and turns key strings into new strings with a character XOR. Every file
 * method catches any Exception and prints its stack trace. Failure shows up as null from the read,
 * false from the write and nothing at all from the delete. Only the read builds its path through
 * NativeManager.getEscapePath; write and delete use the directory directly.
 */
package unnamed;

import android.content.Context;

import com.multiboxing.lib.component.NativeManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ExternalFileHelper {
    public static void deleteExternalFile(String fileName) {
        try {
            Context context = ActivityThreadProvider.getInstance().getContext();
            // The boolean result of delete is ignored, so a missing file is not reported.
            new File(context.getExternalFilesDir(null), fileName).delete();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String decode(Object key) {
        return xorDecode(key);
    }

    /**
     * Casts the key to String, so a non-String key throws ClassCastException and null throws
     * NullPointerException. Output length equals input length, and an empty key gives an empty
     * string.
     */
    public static String xorDecode(Object key) {
        //Iterate through each char and xor
        String skey = (String) key;
        int kl = skey.length() - 1;
        char[] arr = new char[kl + 1];
        // Walks from the last char back to the first, alternating the XOR values: with length 4,
        // indices 3 and 1 use 'F' and indices 2 and 0 use 28; with length 3, indices 2 and 0 use
        // 'F' and index 1 uses 28.
        while (kl >= 0){
            char c = skey.charAt(kl);
            arr[kl] = (char) (c ^ 'F');
            if ((--kl) >= 0){
                char c2 = skey.charAt(kl);
                arr[kl] = (char) (c2 ^ 28);
                --kl;
            }
            else {
                break;
            }
        }

        //Return the decoded string
        return new String (arr);
    }

    public static String readExternalFile(String fileName) {
        try {
            Context context = ActivityThreadProvider.getInstance().getContext();
            // The path joins the directory, a decoded string and the file name, and the result
            // then passes through getEscapePath before opening.
            File f = new File(NativeManager.getEscapePath(context.getExternalFilesDir(null).getAbsolutePath() + StringDecoder.decode(";") + fileName));
            FileInputStream fis = new FileInputStream(f);
            try {
                int i = 0;
                byte[] buffer = new byte[1024];
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Reads 1024-byte chunks until read returns -1, so the whole file is collected
                // whatever its length. The bytes become a String in the platform default charset.
                while ((i = fis.read(buffer)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, i);
                }
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                byteArrayOutputStream.close();

                return new String(byteArray);
            } finally {
                fis.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static boolean writeExternalFile(String input, String filename){
        try {
            Context context = ActivityThreadProvider.getInstance().getContext();
            File f = new File(context.getExternalFilesDir(null), filename);
            // An existing file is deleted and recreated, so the content is replaced rather than
            // appended. fos is closed in finally even when the write throws.
            if (f.exists())
                f.delete();
            f.createNewFile();
            FileOutputStream fos = new FileOutputStream(f);
            try {
                fos.write(input.getBytes());
            } finally {
                fos.close();
            }
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
