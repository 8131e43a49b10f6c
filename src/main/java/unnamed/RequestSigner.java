/*
 * sign is a static alias that returns whatever the inherited static build() produces.
 */
package unnamed;

import com.solrolor.lib.OrderInfoJsonBuilder;

/** ApiClient's name for OrderInfoJsonBuilder: the body of the channel requests. */
public class RequestSigner extends OrderInfoJsonBuilder {

    public static String sign() {
        return build();
    }
}
