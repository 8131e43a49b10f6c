// Stand-in for the virtual-app engine's hook that puts the host package into one argument, counted from the end
// (-1 = last), then calls through (the engine is a host program, not rebuilt).
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

public class HookEntry extends HookHandler {
    private final int index;

    public HookEntry(Context context, int index) {
        super(context);
        this.index = index;
    }

    @Override
    protected boolean beforeInvoke(Object target, Method method, Object[] args) {
        int i = args.length + index;
        if (i >= 0 && args[i] instanceof String) {
            args[i] = getHostPackageName();
        }
        return false;
    }
}
