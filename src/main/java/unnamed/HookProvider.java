/*
 * Binds a BinderProxyHandler to a stub class name and a service name, both from lookup calls, and
 * registers no method handlers.
 */
package unnamed;

import android.content.Context;

public class HookProvider extends BinderProxyHandler {

    public HookProvider(Context context) {
        super(context);
    }

    @Override
    protected void addMethodHandlers() {

    }

    @Override
    public String getStubClassName() {
        return LabelResolver.lookup("");
    }

    @Override
    public String getServiceName() {
        return PayResponse.lookup("");
    }
}
