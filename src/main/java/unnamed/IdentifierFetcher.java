package unnamed;

import android.content.Context;

/**
 * Asks the device's OAID provider for the advertising identifier. No provider SDK ships in this
 * build, so the answer is empty and the caller goes on without one.
 */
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
