/*
 * Converts dp and sp values to whole pixels using the system display metrics. It also loads a
 * properties file from the system root directory on first use, caches it, and checks it for a key.
 */
package com.wechat.beauty.app.dialog.seekbar;

import android.content.res.Resources;
import android.os.Environment;
import android.util.TypedValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import unnamed.FieldPrefixDecoderB;

class DisplayUtils {

    /**
     * The file name is decoded once, when the class is initialised.
     */
    private static final File propertiesFile = new File(Environment.getRootDirectory(), FieldPrefixDecoderB.decode("VG]^P\u001cD@[B"));
    private static Properties properties;
    private static final Object lock = new Object();

    /**
     * Uses Resources.getSystem, so the device's display metrics apply rather than any app-level
     * override; the int cast truncates.
     */
    static int dipToPx(float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, Resources.getSystem().getDisplayMetrics());
    }

    static int dipToPx(int dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, Resources.getSystem().getDisplayMetrics());
    }

    // Loads the properties file once and caches it.
    private static Properties getProperties() {
        // The lock makes concurrent first calls load the file only once. If loading fails, the
        // empty Properties object stays cached and the file is never read again.
        synchronized (lock) {
            if (properties == null) {
                properties = new Properties();
                try (FileInputStream in = new FileInputStream(propertiesFile)) {
                    properties.load(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return properties;
    }

    static boolean isMiui() {
        Properties props = getProperties();
        // Returns false when the file could not be read, because the cached properties are then
        // empty.
        return props.containsKey("ro.miui.ui.version.name");
    }

    static int spToPx(int spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                spVal, Resources.getSystem().getDisplayMetrics());
    }
}
