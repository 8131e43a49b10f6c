/*
 * Builds an application/x-www-form-urlencoded body from a map, posts it, and returns the reply
 * decoded in the same charset. Every failure, including a status other than 200, ends as null
 * rather than an exception, and the connection is disconnected in every case.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** Form POST for the pay server. */
public final class HttpUtils {

    private HttpUtils() {
    }

    /** Posts params form-encoded in the given charset; returns the reply body, or null when the request fails. */
    public static String post(String url, Map<String, String> params, String charset) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            // Pairs are written in the map's iteration order and joined by '&'. For example, a
            // LinkedHashMap {a=1, b=x y} becomes a=1&b=x+y.
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // A null value is sent as an empty value, key=, so the encode call does not fail.
                body.append(URLEncoder.encode(e.getKey(), charset)).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), charset));
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes(charset));
            out.close();
            // Any status other than 200, even another 2xx code, yields null, so callers handle it
            // the same way as a network failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) != -1; ) {
                buf.write(b, 0, n);
            }
            in.close();
            return buf.toString(charset);
        } catch (Exception e) {
            // The exception is printed and not rethrown, so callers only ever see null.
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
