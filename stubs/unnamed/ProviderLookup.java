// Stand-in for the virtual-app engine's provider lookup in the space (the engine is a host program, not rebuilt):
// no provider of the space runs.
package unnamed;

import android.content.pm.ProviderInfo;
import android.os.IInterface;

public class ProviderLookup {
    private static final ProviderLookup INSTANCE = new ProviderLookup();

    public static ProviderLookup getInstance() {
        return INSTANCE;
    }

    public IInterface getContentProvider(int userId, ProviderInfo info) {
        return null;
    }
}
