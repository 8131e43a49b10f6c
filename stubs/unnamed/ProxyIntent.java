// Stand-in for the virtual-app engine's wrapper of an intent sent through a stub component (the engine is a host
// program, not rebuilt): no intent is wrapped, so none is unwrapped or rewritten.
package unnamed;

import android.content.Intent;

public class ProxyIntent {
    public final boolean isProxy = false;
    public final int userId;
    public final Intent targetIntent;

    public ProxyIntent(Intent intent) {
        this(intent, -1, 0);
    }

    public ProxyIntent(Intent intent, int userId, int requestId) {
        this.userId = userId;
        this.targetIntent = intent;
    }

    public Intent resolve() {
        return null;
    }
}
