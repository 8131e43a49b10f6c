/*
 * Registers handlers for a binder-backed service. One method name maps to a MethodHookEntry built
 * with 0 and -1000. Another maps to DirectoryCreatingHandler, which creates the requested
 * directory itself and sets an integer status. The stub class name depends on
 * VersionChecker.isLegacyVersion, and the service name comes from ClassHelper.lookup.
 */
package unnamed;

import android.content.Context;

import com.solrolor.lib.bean.UpgradeResponse;

import java.io.File;
import java.lang.reflect.Method;

public class FileDirectoryHook
        extends BinderProxyHandler {

    public FileDirectoryHook(Context context) {
        super(context);
    }

    @Override
    protected void addMethodHandlers() {
        addMethod(UpgradeResponse.lookup(""), new MethodHookEntry(context, 0, -1000));
        addMethod(ClassHelper.lookup((Object) ""), new DirectoryCreatingHandler(context));
    }

    @Override
    public String getStubClassName() {
        return VersionChecker.isLegacyVersion() ? UpgradeResponse.lookup("") : ClassHelper.lookup((Object) "");
    }

    @Override
    public String getServiceName() {
        return ClassHelper.lookup((Object) "");
    }

    /**
     * Creates the directory given as the second argument; the result is 0 on success, -1 otherwise.
     */
    static class DirectoryCreatingHandler
            extends HookHandler {

        public DirectoryCreatingHandler(Context context) {
            super(context);
        }

        @Override
        protected boolean invoke(Object receiver, Method method, Object[] args) {
            validateArgs(args);
            // Fewer than two arguments, or a second argument that is not a String, gives -1. Every
            // branch sets a result and then returns true.
            if (args.length > 1 && args[1] != null && args[1] instanceof String) {
                String path = (String) args[1];
                File directory = new File(path);
                // An existing path counts as success even when it is a plain file. mkdirs also
                // creates any missing parent directories.
                if (!directory.exists() && !directory.mkdirs()) {
                    setResult(-1);
                    return true;
                }
                setResult(0);
                return true;
            }
            setResult(-1);
            return true;
        }
    }
}
