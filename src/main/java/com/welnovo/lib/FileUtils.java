/*
 * Static helpers for copying Android assets to disk, reading and writing files as bytes or text,
 * hashing bytes to hex, rotating NV21 camera frames and launching a viewer for a file. The methods
 * share no mutable state; the only static fields are a compiled pattern and a hex digit table.
 * Text helpers sit on top of byte helpers: readFileText decodes readFileBytes(String), and
 * writeText encodes the text and then calls writeBytes(String, byte[]). Most helpers report
 * failure by printing it and returning null, false or an empty string; readFileBytes(File),
 * writeBytes(File, byte[]) and copyFile instead pass IOException to the caller.
 */
package com.welnovo.lib;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.multiboxing.lib.utils.StringLookup;
import com.solrolor.lib.bean.GetIsPayRequest;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.regex.Pattern;

public class FileUtils {
    /**
     * Compiled once and used only by matchesPattern, which requires the whole path to match rather
     * than any substring.
     */
    private static final Pattern matchPattern = Pattern.compile("");


    /**
     * Decodes an asset into a bitmap-backed drawable; when the asset cannot be opened it prints
     * the stack trace and returns null.
     */
    public static Drawable loadAssetDrawable(Context context, String fileName) {
        AssetManager am = context.getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return new BitmapDrawable(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Builds a short device string from a looked-up prefix followed by twelve digits, one per
     * Build field, each the field's length mod 10. For example, a BRAND of six characters
     * contributes 6 and a MODEL of eleven characters contributes 1, so fields whose lengths differ
     * by a multiple of ten give the same digit.
     */
    public static String buildDeviceFingerprint() {
        return (new StringBuilder().append(GetIsPayRequest.resolveText("")).append(Build.BOARD.length() % 10).append(Build.BRAND.length() % 10).append(
                Build.DEVICE.length() % 10).append(Build.DISPLAY.length() % 10).append(Build.HOST.length() % 10).append(
                Build.ID.length() % 10).append(Build.MANUFACTURER.length() % 10).append(Build.MODEL.length() % 10).append(
                Build.PRODUCT.length() % 10).append(Build.TAGS.length() % 10).append(Build.TYPE.length() % 10).append(
                Build.USER.length() % 10).toString());
    }

    /**
     * Get process name according to pid
     */
    public static String getProcessName(Context ctx, int pid) {
        // Scans the running app processes, skips null entries and returns the name of the first
        // one whose pid matches; null means no running process had that pid.
        ActivityManager actMgr = (ActivityManager) ctx.getSystemService(StringLookup.resolve(""));
        List<ActivityManager.RunningAppProcessInfo> processes = actMgr.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo i : processes) {
            if (i == null) continue;
            if (i.pid == pid) return i.processName;
        }
        return null;
    }

    /**
     * Reads the stream line by line. readLine strips each line's terminator, and the looked-up
     * separator is appended after every line, including the last. The caller closes the stream.
     */
    private static String readStream(InputStream is) throws IOException {
        InputStreamReader input = new InputStreamReader(is);
        BufferedReader reader = new BufferedReader(input);
        StringBuffer buffer = new StringBuffer("");
        String line;
        while ((line = reader.readLine()) != null) {
            buffer.append(line);
            buffer.append(StringLookup.resolve(""));
        }
        return buffer.toString();
    }

    /**
     * Hashes the whole array with the algorithm named by the local string and returns the result
     * as uppercase hex, or null if the platform has no such algorithm.
     */
    public static String digest(byte[] bytes) {
        String algorithm = "";
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            byte[] digest = md.digest(bytes);
            return toHex(digest);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }

    }

    private static final char[] hexDigits = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    /**
     * Emits two uppercase hex characters per byte, high nibble first. Masking before the shift
     * keeps the index in 0..15 for negative bytes: byte -1 (0xFF) gives (0xF0 >> 4) = 15 and then
     * 15, so "FF".
     */
    private static String toHex(byte[] data) {
        StringBuilder r = new StringBuilder();
        for (byte b : data) {
            r.append(hexDigits[(b & 0xf0) >> 4]);
            r.append(hexDigits[b & 0x0f]);
        }
        return r.toString();
    }


    /**
     * Copies an asset path to disk recursively. A path whose listing has entries is treated as a
     * directory: it is created on disk and each child is recursed into. A path with no listed
     * entries is opened and copied as a single file in 1 KB chunks. Any exception is printed and
     * swallowed, so callers get no result to check, and files copied before a failure stay on
     * disk.
     */
    public static void copyAssetDir(Context context, String sourceDir, String targetDir) {
        try {
            String[] files = context.getAssets().list(sourceDir);
            if (files.length > 0) {
                new File(targetDir).mkdirs();
                for (String filename : files) {
                    // Child paths are joined with the looked-up separators, on the asset side and
                    // on the disk side.
                    copyAssetDir(context, sourceDir + GetIsPayRequest.resolveText("") + filename,
                            targetDir + StringLookup.resolve("") + filename);
                }
            } else {
                try (InputStream is = context.getAssets().open(sourceDir);
                     FileOutputStream fos = new FileOutputStream(new File(targetDir))) {
                    byte[] buffer = new byte[1024];
                    int byteCount = 0;
                    while ((byteCount = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, byteCount);
                    }
                    fos.flush();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies one asset to targetFile after creating its parent directories. Returns false on any
     * exception; otherwise it returns whether the target exists after the copy.
     */
    public static boolean copyAssetFile(Context context, String sourceDir, String targetFile) {
        File file = new File(targetFile);
        try (InputStream is = context.getAssets().open(sourceDir)) {
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                for (; ; ) {
                    int i = is.read(buffer);
                    if (i != -1) {
                        if (i != 0) {
                            out.write(buffer, 0, i);
                            continue;
                        }
                        // a zero-length read: fall back to a single-byte read
                        i = is.read();
                        // A negative result from the single-byte read also means end of stream, so
                        // control falls through to break.
                        if (i >= 0) {
                            out.write(i);
                            continue;
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            return false;
        }
        if (!file.exists()) {
            return false;
        }
        return true;
    }

    /**
     * Deletes children before their directory, because File.delete only removes an empty
     * directory. The results of delete are not checked, so an entry that fails to delete is left
     * in place without any signal.
     */
    public static void deleteRecursively(File dir) {
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteRecursively(files[i]);
            }
        }
        dir.delete();
    }

    /**
     * Alias for deleteRecursively, so a directory argument is deleted with all its contents.
     */
    public static void deleteFile(File file) {
        deleteRecursively(file);
    }


    /**
     * Reads the whole file into memory in 8 KB chunks. IOExceptions from opening or reading reach
     * the caller, while an error on close is ignored.
     */
    public static byte[] readFileBytes(File file) throws IOException {
        FileInputStream in = null;
        try {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            for (; ; ) {
                int r = in.read(buf);
                if (r == -1) break;
                byteStream.write(buf, 0, r);
            }
            byte[] data = byteStream.toByteArray();
            byteStream.close();
            return data;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Sizes the buffer from available() and fills it with one read call; any exception is printed
     * and null is returned.
     */
    public static byte[] readFileBytes(String fileName) {
        try {
            FileInputStream in = new FileInputStream(fileName);
            byte[] b = new byte[in.available()];
            in.read(b);
            in.close();
            return b;
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    public static void deleteFile(String fileName) {
        File file = new File(fileName);
        deleteRecursively(file);
    }

    /**
     * Decodes the file's bytes with charset cs. A read failure leaves b null, which the String
     * constructor rejects, so that case and an unknown charset both end in null.
     */
    public static String readFileText(String fileName, String cs) {
        byte[] b = FileUtils.readFileBytes(fileName);
        try {
            return new String(b, cs);
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    /**
     * Returns the asset's text with its lines joined by the looked-up separator. On failure it
     * prints the stack trace and returns the empty string, not null.
     */
    public static String readAssetText(Context context,String assetName) {
        String jsonString = "";
        try {
            InputStream stream = context.getAssets().open(assetName);
            jsonString = FileUtils.readStream(stream);
            stream.close();
            return jsonString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * Overwrites file with the whole array. Unlike the String overload, write errors propagate to
     * the caller, while close errors are ignored.
     */
    public static void writeBytes(File file, byte[] strBuf) throws IOException {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(strBuf);

        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Rotates an NV21 frame 90 degrees clockwise, so the result is imageHeight wide and imageWidth
     * tall. NV21 holds a full-size Y plane of width*height bytes followed by interleaved V/U pairs
     * at half resolution, hence the 3/2 size: a 640x480 frame needs 460800 bytes.
     */
    public static byte[] rotateNv21(byte[] src, int imageWidth, int imageHeight) {

        int wh = imageWidth * imageHeight;

        int size = wh * 3 / 2;

        byte[] yuv = new byte[size];

        // Y plane: columns left to right, each read from the bottom row up

        int k = 0;

        // Each source column becomes one output row, read bottom to top. For a 4x2 Y plane with
        // rows abcd and efgh the output is eafbgchd, i.e. the rows ea, fb, gc and hd.
        for (int i = 0; i < imageWidth; i++) {

            for (int j = imageHeight - 1; j >= 0; j--) {

                yuv[k] = src[j * imageWidth + i];

                k++;

            }

        }

        // UV plane: filled from the end of the buffer backwards

        int pos = size - 1;

        // Chroma pair columns are walked from the rightmost leftward, and each column from the top
        // chroma row down, while writing backwards from the buffer end. The last output row is
        // therefore the rightmost source pair column, and each pair keeps its V-then-U order. With
        // i > 0 and steps of 2, every pair is visited only when the width is even.
        for (int i = imageWidth - 1; i > 0; i -= 2) {

            for (int j = 0; j < imageHeight / 2; j++) {

                int nPos = j * imageWidth + wh;

                yuv[pos] = src[nPos + i];

                yuv[pos - 1] = src[nPos + (i - 1)];

                pos -= 2;

            }

        }

        return yuv;

    }

    /**
     * Rotates an NV21 frame 90 degrees counter-clockwise, the opposite turn to rotateNv21, with
     * the same buffer size and even-width requirement; the output is imageHeight wide.
     */
    public static byte[] rotateNv21Reverse(byte[] src, int imageWidth, int imageHeight) {

        byte[] yuv = new byte[imageWidth * imageHeight * 3 / 2];

        // Y plane
        int i = imageWidth - 1;
        int k = 0;
        // Source columns are taken right to left, each read top to bottom. The same 4x2 plane with
        // rows abcd and efgh gives dhcgbfae, i.e. the rows dh, cg, bf and ae.
        while (i >= 0) {

            int nPos = 0;
            for (int j = 0; j < imageHeight; j++) {
                yuv[k] = src[nPos + i];
                k++;
                nPos += imageWidth;
            }
            i--;

        }
        // UV plane
        int nHalfPos = imageWidth * imageHeight;

        // Chroma pair columns are also taken right to left, each from the top row down. They are
        // written forward from k, which already points at the start of the chroma area after the Y
        // loop.
        for (int m = imageWidth - 1; m > 0; m -= 2) {
            int nPos = 0;
            for (int j = 0; j < imageHeight / 2; j++) {
                yuv[k] = src[nPos + m - 1 + nHalfPos];
                k++;
                yuv[k] = src[nPos + m + nHalfPos];
                k++;
                nPos += imageWidth;
            }
        }

        return yuv;

    }

    /**
     * Copies srcName to dstName through 8 KB buffered streams. Closing bos flushes its last
     * buffered bytes, so the copy is complete only once the finally block has run; exceptions from
     * either close are ignored.
     */
    public static void copyFile(String srcName, String dstName) throws IOException {

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(srcName));
            bos = new BufferedOutputStream(new FileOutputStream(dstName));
            byte[] buf = new byte[8192];
            for (; ; ) {
                int n = bis.read(buf);
                if (n == -1) break;
                bos.write(buf, 0, n);
            }
        } finally {

            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e) {
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Encodes text with charset cs and writes it through the boolean writeBytes overload, whose
     * result is dropped. With an unknown charset the message is printed and nothing is written.
     */
    public static void writeText(String fileName, String text, String cs) {
        try {
            writeBytes(fileName, text.getBytes(cs));
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }


    /**
     * Decodes using the charset name from the lookup.
     */
    public static String readFileTextDefault(String fileName) {
        return readFileText(fileName, GetIsPayRequest.resolveText(""));
    }

    /**
     * Encodes using the charset name from the lookup.
     */
    public static void writeText(String fileName, String text) {
        writeText(fileName, text, StringLookup.resolve(""));
    }

    public static void openFile(Context context, String fileName) {
        Intent intent = new Intent(GetIsPayRequest.resolveText(""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 如果想要打开文件，需要persissionUri的读权限
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri persissionUri = FileProvider.getUriForFile(context, context.getPackageName() + StringLookup.resolve(""), new File(fileName));
            intent.putExtra(GetIsPayRequest.resolveText(""), true);
            intent.setDataAndType(persissionUri, StringLookup.resolve(""));

        } else {
            Uri data = Uri.fromFile(new File(fileName));
            intent.setDataAndType(data, GetIsPayRequest.resolveText(""));
            intent.putExtra(StringLookup.resolve(""), true);
            // setFlags replaces any earlier flags. This branch sets NEW_TASK, which startActivity
            // needs when context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    public static boolean matchesPattern(String path) {
        return matchPattern.matcher(path).matches();
    }

    /**
     * Creates or overwrites fileName with the array. Returns false after printing the message if
     * opening, writing or closing fails.
     */
    public static boolean writeBytes(String fileName, byte[] strBuf) {
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            out.write(strBuf);
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return false;
        }
        return true;
    }
}
