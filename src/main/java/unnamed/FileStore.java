/*
 * Reads and writes whole text files by name in the host context's files directory, encoded as
 * UTF-8. write replaces any earlier content of the file.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** Small text files in the app's files directory. */
public class FileStore {

    private static File file(String name) {
        return new File(HostApplication.getInstance().getHostContext().getFilesDir(), name);
    }

    public static String read(String name) throws Exception {
        File f = file(name);
        // The buffer is sized from the file length before reading, and the loop fills exactly that
        // many bytes.
        byte[] data = new byte[(int) f.length()];
        FileInputStream in = new FileInputStream(f);
        try {
            int off = 0;
            // A single read may return fewer bytes than asked for, so the loop keeps reading until
            // the buffer is full.
            while (off < data.length) {
                off += in.read(data, off, data.length - off);
            }
        } finally {
            in.close();
        }
        return new String(data, "UTF-8");
    }

    public static void write(String text, String name) {
        try {
            // FileOutputStream truncates an existing file. Any error is printed and swallowed, so
            // the caller gets no sign of failure.
            FileOutputStream out = new FileOutputStream(file(name));
            out.write(text.getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
