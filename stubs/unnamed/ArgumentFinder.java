// Stand-in for the virtual-app engine's provider lookup in the space (the engine is a host program, not rebuilt):
// no provider of the space runs.
package unnamed;

import android.content.pm.ProviderInfo;
import android.os.IInterface;

public class ArgumentFinder {
    private static final ArgumentFinder INSTANCE = new ArgumentFinder();

    public static ArgumentFinder getInstance() {
        return INSTANCE;
    }

    public IInterface getContentProvider(int userId, ProviderInfo info) {
        return null;
    }
}
