package unnamed;

/** ApiClient's name for PayCodec. */
public class Base64Encoder extends com.solrolor.lib.pay.PayCodec {
}
