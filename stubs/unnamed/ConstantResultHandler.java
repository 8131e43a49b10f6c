// Stand-in for the virtual-app engine's hook that answers a fixed value (the engine is a host program, not rebuilt).
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

public class ConstantResultHandler extends HookHandler {
    private final Object value;

    public ConstantResultHandler(Context context, Object value) {
        super(context);
        this.value = value;
    }

    @Override
    protected boolean beforeInvoke(Object target, Method method, Object[] args) {
        setResult(value);
        return true;
    }
}
