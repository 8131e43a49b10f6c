// Stand-in for one of the virtual-app engine's hooks: it puts the host package in place of the space's
// packages and calls through (the engine is a host program, not rebuilt).
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

public class ReceiverHook extends HookHandler {
    public ReceiverHook(Context context) {
        super(context);
    }

    @Override
    protected boolean beforeInvoke(Object target, Method method, Object[] args) {
        fixArguments(args);
        return false;
    }
}
