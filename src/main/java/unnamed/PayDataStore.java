package unnamed;

/** ApiClient's name for PayManager. */
public class PayDataStore extends com.solrolor.lib.PayManager {
}
