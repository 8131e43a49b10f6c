// Stand-in for the virtual-app engine's registry of binders handed out for the space's packages (the engine is a
// host program, not rebuilt).
package unnamed;

import android.os.IBinder;

import java.util.Map;
import java.util.WeakHashMap;

public class BinderRegistry {
    private static final BinderRegistry INSTANCE = new BinderRegistry();
    private final Map<IBinder, String> owners = new WeakHashMap<>();

    public static BinderRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized String getOwner(IBinder binder) {
        return owners.get(binder);
    }

    public synchronized void registerName(IBinder binder, String packageName) {
        owners.put(binder, packageName);
    }
}
