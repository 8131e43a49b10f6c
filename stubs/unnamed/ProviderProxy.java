// Stand-in for the virtual-app engine's content-provider wrapper (the engine is a host program, not rebuilt):
// the provider is used as it is.
package unnamed;

import android.os.IInterface;

public class ProviderProxy {
    public static IInterface createProxy(boolean external, String authority, IInterface provider) {
        return provider;
    }
}
