/*
 * Computes a file's MD5 through Md5Utils and turns any failure into an empty result.
 */
package com.welnovo.lib;

import java.io.File;

import unnamed.Md5Utils;

/** MD5 of a file as lower-case hex; "" when the file cannot be read, so that no check passes on it. */
public class HashUtils {

    public static String getStringHash(String path) {
        try {
            return Md5Utils.getFileMd5(new File(path));
        } catch (Exception e) {
            // Every exception ends here, not only I/O errors, and its stack trace is printed.
            e.printStackTrace();
            return "";
        }
    }
}
