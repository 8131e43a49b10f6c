// Stand-in for the virtual-app engine's native file-path redirection (a host program, not rebuilt): paths stay as they are.
// getinfo gives the MD5 of the app's signing certificate.
package com.multiboxing.lib.component;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class NativeManager {
    public static String getRedirectedPath(String path) {
        return path;
    }

    public static String getEscapePath(String path) {
        return path;
    }

    public static String getinfo(Context context) {
        try {
            Signature[] sigs = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (sigs == null || sigs.length == 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sigs[0].toByteArray())) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
