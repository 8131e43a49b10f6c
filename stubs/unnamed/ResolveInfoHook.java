// Stand-in for the virtual-app engine's query hook (1 activities, 2 services, 3 receivers, 4 providers): the
// space holds no components, so the system's answer passes through (the engine is a host program, not rebuilt).
package unnamed;

import android.content.Context;

public class ResolveInfoHook extends HookHandler {
    final int type;

    public ResolveInfoHook(Context context, int type) {
        super(context);
        this.type = type;
    }
}
