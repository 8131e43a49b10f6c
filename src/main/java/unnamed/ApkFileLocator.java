/*
 * Downloads a URL into a file in external storage named after the URL's last path segment. The
 * progress dialog is updated after every chunk, and the connection is closed on every path,
 * including failures.
 */
package unnamed;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches the upgrade package at a URL into external storage, showing the progress on the dialog. */
public class ApkFileLocator {

    public static File locate(String url, ProgressDialog dialog) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any code outside 2xx throws before a file is created; for example, 404 / 100 gives
            // 4, not 2.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            // getContentLength returns -1 when the length is unknown, so the maximum is clamped to
            // 0 in that case.
            dialog.setMax(Math.max(connection.getContentLength(), 0));
            // The URL must have a path, since a null last segment makes the File constructor
            // throw. An existing file with that name is overwritten.
            File file = new File(Environment.getExternalStorageDirectory(), Uri.parse(url).getLastPathSegment());
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int done = 0;
                // Blocks the calling thread until the whole body is read, so this must not run on
                // the main thread.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    // The byte count is an int, matching the int range of setMax and setProgress.
                    done += n;
                    dialog.setProgress(done);
                }
            }
            return file;
        } finally {
            connection.disconnect();
        }
    }
}
