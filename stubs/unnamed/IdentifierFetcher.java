// Stand-in for the device-identifier (OAID) SDK's fetch, which no registry serves: it answers an
// empty identifier and the caller goes on without one.
package unnamed;

import android.content.Context;

public class IdentifierFetcher {
    private final IdentifierCallback callback;

    public IdentifierFetcher(IdentifierCallback callback) {
        this.callback = callback;
    }

    public void fetch(Context context) {
        callback.onIdentifierReceived("");
    }

    public interface IdentifierCallback {
        void onIdentifierReceived(String identifier);
    }
}
