// Stand-in for the virtual-app engine's base of a hooked system-service method (the engine is a host program,
// not rebuilt). The engine's binder proxy calls invoke(); true means the result is set and the real call is skipped.
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Process;
import android.os.RemoteException;

import com.multiboxing.lib.component.PlaceActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public class HookHandler {
    protected final Context context;
    private Object result;

    public HookHandler(Context context) {
        this.context = context;
    }

    protected boolean beforeInvoke(Object target, Method method, Object[] args) throws RemoteException,
            ClassNotFoundException, IllegalAccessException, NoSuchFieldException, InvocationTargetException {
        return false;
    }

    protected void afterInvoke(Object target, Method method, Object[] args, Object result) throws RemoteException,
            ClassNotFoundException, IllegalAccessException, NoSuchFieldException, InvocationTargetException {
    }

    protected boolean invoke(Object target, Method method, Object[] args) throws RemoteException,
            ClassNotFoundException, IllegalAccessException, NoSuchFieldException, InvocationTargetException {
        return beforeInvoke(target, method, args);
    }

    public void setResult(Object result) {
        this.result = result;
    }

    /** Puts the host package in place of a package of the space. */
    protected void fixArguments(Object[] args) {
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof String && PackageInstallerHelper.getInstance().isInstallerPackage((String) args[i])) {
                args[i] = getHostPackageName();
            }
        }
    }

    protected Object findArg(Object[] args, Class<?> type) {
        int i = indexOfType(args, type);
        return i < 0 ? null : args[i];
    }

    protected int findIndex(Object[] args, Class<?> type, int start) {
        for (int i = Math.max(start, 0); i < args.length; i++) {
            if (type.isInstance(args[i])) {
                return i;
            }
        }
        return -1;
    }

    protected int indexOfType(Object[] args, Class<?> type) {
        return findIndex(args, type, 0);
    }

    protected String getPlaceholderString() {
        return getHostPackageName();
    }

    protected Object getPlaceholderArg() {
        return ProcessHelper.getUserId();
    }

    protected String getHostPackageName() {
        return context.getPackageName();
    }

    protected boolean isHostPackage(String packageName) {
        return getHostPackageName().equals(packageName);
    }

    /** A name of one of the engine's stub components. */
    protected boolean isShadowPackage(String name) {
        return name != null && name.startsWith(PlaceActivity.class.getPackage().getName());
    }

    /** Apps outside the space are seen when they belong to the system. */
    protected boolean isVisibleApplication(ApplicationInfo info) {
        return info != null && ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                || PackageInstallerHelper.getInstance().isInstallerPackage(info.packageName));
    }

    protected boolean isHostSignature(Signature[] signatures) {
        try {
            return Arrays.equals(signatures, context.getPackageManager()
                    .getPackageInfo(getHostPackageName(), PackageManager.GET_SIGNATURES).signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    protected int getHostUid() {
        return Process.myUid();
    }

    protected int getCurrentUid() {
        return ProcessHelper.toUid(ProcessHelper.getUserId());
    }
}
