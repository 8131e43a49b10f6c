/*
 * Builds file paths in a directory under external storage whose name includes the app's package
 * name, with separators and suffixes from the StringCipher and PathConstants decode helpers. The
 * two builders create the directory when it is missing and return "" on any exception.
 */
package com.solrolor.lib;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import unnamed.PathConstants;

/**
 * 文件存储位置
 */
public class StoragePaths {

    /**
     * fileType 1 takes the first case; every other value takes the default.
     */
    public static String buildFilePath(Context context, String fileName, int fileType) {
        try {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + StringCipher.decode("") + context.getPackageName() + PathConstants.decode(""));
            if (!file.exists()) {
                file.mkdirs();
            }
            String filePath;
            switch (fileType) {
                case 1:
                    filePath = file.getAbsolutePath() + StringCipher.decode("") + fileName + PathConstants.decode("");
                    break;
                default:
                    filePath = file.getAbsolutePath() + StringCipher.decode("") + fileName + PathConstants.decode("");
            }
            return filePath;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 从末尾起按两个交替的掩码异或还原字符串
     */
    public static String decode(Object encoded) {
        // Same backward alternating scheme as LoginPollThread.decode, but with masks 0x2e for the
        // last character and 0x76 for the one before. A two-character input uses 0x76 at index 0
        // and 0x2e at index 1.
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int i = length - 1;
        while (i >= 0) {
            char current = text.charAt(i);
            int next = i - 1;
            chars[i] = (char) (current ^ 0x2e);
            if (next < 0) {
                break;
            }
            i = next - 1;
            chars[next] = (char) (text.charAt(next) ^ 0x76);
        }
        return new String(chars);
    }

    public static String buildFilePathAlt(Context context, String fileName, int fileType) {
        try {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + StringCipher.decode("") + context.getPackageName() + PathConstants.decode(""));
            if (!file.exists()) {
                file.mkdirs();
            }
            String filePath;
            switch (fileType) {
                case 1:
                    filePath = file.getAbsolutePath() + StringCipher.decode("") + fileName + PathConstants.decode("");
                    break;
                default:
                    filePath = file.getAbsolutePath() + StringCipher.decode("") + fileName + PathConstants.decode("");
            }
            return filePath;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Delegates to buildFilePath, so both return the same path and create the same directory.
     */
    public static String buildSavePath(Context context, String fileName, int fileType) {
        return buildFilePath(context, fileName, fileType);
    }

    /**
     * The path does not depend on fileName, and this method never creates the directory, so the
     * returned folder may not exist yet.
     */
    public static String getBaseDir(Context context, String fileName) {
        try {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + StringCipher.decode("") + context.getPackageName() + PathConstants.decode(""));
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
