/*
 * Thin forwards: post and request are the same call into HttpUtil.post and pass its reply and its
 * exceptions through unchanged.
 */
package unnamed;

/** ApiClient's name for HttpUtil.post. */
public class HttpClient2 {

    public static String post(String url, String body) throws Exception {
        return HttpUtil.post(url, body);
    }

    public static String request(String url, String body) throws Exception {
        return HttpUtil.post(url, body);
    }

    // hidden-string decoder: hands back the argument
    public static String get(String s) {
        return s;
    }
}
