/*
 * Converts dp and sp values to pixels using the system-wide display metrics, not app-specific
 * resources, and truncates each result to an int. It also loads a properties file from the system
 * root directory once, lazily, and answers whether it contains a particular key.
 */
package com.wechat.beauty.app.dialog.seekbar;

import android.content.res.Resources;
import android.os.Environment;
import android.util.TypedValue;

import com.solrolor.lib.LoginPollThread;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

class DimenUtils {
    /**
     * Resolved once, when the class loads, from the system root directory.
     */
    private static final File propertiesFile = new File(Environment.getRootDirectory(), LoginPollThread.decode(""));
    private static Properties properties;
    private static final Object lock = new Object();

    /**
     * The float input is scaled and then cast down. For example, 1.5 dp at density 2.625 gives
     * 3.9375, which becomes 3.
     */
    static int dpToPx(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, Resources.getSystem().getDisplayMetrics());
    }

    static int spToPx(int spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * The first call triggers the file load. If that load failed, this returns false.
     */
    static boolean hasProperty() {
        return loadProperties().containsKey("");
    }

    static int dpToPxInt(int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, Resources.getSystem().getDisplayMetrics());
    }


    /**
     * The lock ensures only one thread creates and loads the Properties. If the read throws, the
     * empty instance is kept and the file is never read again.
     */
    private static Properties loadProperties() {
        synchronized(lock) {
            if (properties == null) {
                properties = new Properties();
                try (FileInputStream in = new FileInputStream(propertiesFile)) {
                    properties.load(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returned outside the lock, since the reference does not change once it has been
        // assigned.
        return properties;
    }
}
