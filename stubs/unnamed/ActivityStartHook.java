// Stand-in for the virtual-app engine's activity-start hook: it puts the host package into the given argument
// and calls through (the engine is a host program, not rebuilt).
package unnamed;

import android.content.Context;

public class ActivityStartHook extends HookEntry {
    public ActivityStartHook(Context context, int index) {
        super(context, index);
    }
}
