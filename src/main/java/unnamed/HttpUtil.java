/*
 * Sends one POST with a UTF-8 JSON body over HttpURLConnection and reads the whole reply into a
 * string. The connection is disconnected on every path. Network and HTTP failures reach the caller
 * as exceptions.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** HTTP(S) POST of a JSON body; returns the reply text. */
public class HttpUtil {

    public static String post(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Both timeouts are 15 seconds, so a stalled server makes the call throw instead of
            // holding the calling thread indefinitely.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // HttpURLConnection throws here for error status codes, so only successful replies are
            // read into the buffer.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buf.write(chunk, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    // hidden-string decoders: hand back the argument
    public static String xorDecode(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }
}
