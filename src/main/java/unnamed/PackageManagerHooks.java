package unnamed;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageDeleteObserver2;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.os.Binder;
import android.os.Build;
import android.os.RemoteException;
import android.util.ArraySet;

import com.multiboxing.lib.utils.ListHelper;
import com.wechat.beauty.app.dialog.viewpager.TransformStyles;
import com.solrolor.lib.bean.GetIsPayRequest;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PackageManagerHooks {
    private Context context;

    public PackageManagerHooks(Context context) {
        this.context = context;
    }


    public Map<String, HookHandler> buildHandlers() {
        Map<String, HookHandler> handlers = new HashMap<>();

        handlers.put(GetIsPayRequest.C(""), new ConstantResultHandler(context, true));
        handlers.put(KeyDecoder.decode((Object) ""), new ConstantResultHandler(context, true));
        handlers.put(GetIsPayRequest.C(""), new ConstantResultHandler(context, true));
        handlers.put(KeyDecoder.decode((Object) ""), new ConstantResultHandler(context, false));
        handlers.put(GetIsPayRequest.C(""), new ConstantResultHandler(context, true));
        handlers.put(KeyDecoder.decode((Object) ""), new ConstantResultHandler(context, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT));
        handlers.put(GetIsPayRequest.C(""), new ConstantResultHandler(context, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT));
        handlers.put(KeyDecoder.decode((Object) ""), new HookEntry(context, -2));
        handlers.put(GetIsPayRequest.C(""), new ConstantResultHandler(context, 1));
        handlers.put(KeyDecoder.decode((Object) ""), new HookEntry(context, PackageManager.PERMISSION_DENIED));
        handlers.put(GetIsPayRequest.C(""), new HookEntry(context, PackageManager.PERMISSION_DENIED));
        handlers.put(KeyDecoder.decode((Object) ""), new HookEntry(context, PackageManager.PERMISSION_DENIED));
        handlers.put(GetIsPayRequest.C(""), new HookEntry(context, PackageManager.PERMISSION_DENIED));
        handlers.put(KeyDecoder.decode((Object) ""), new ConstantResultHandler(context, PackageManager.PERMISSION_GRANTED));
        handlers.put(GetIsPayRequest.C(""), new ConstantResultHandler(context, PackageManager.PERMISSION_GRANTED));
        handlers.put(KeyDecoder.decode((Object) ""), new HookEntry(context, PackageManager.PERMISSION_DENIED));

        // Android N+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            handlers.put(GetIsPayRequest.C(""), new ConstantResultHandler(context, 0));
        }

        if (VersionChecker.isNewVersion()) {
            handlers.put(KeyDecoder.decode((Object) ""), new ConstantResultHandler(context, PackageManager.PERMISSION_GRANTED));
            handlers.put(GetIsPayRequest.C(""), new ConstantResultHandler(context, PackageManager.PERMISSION_GRANTED));
            handlers.put(KeyDecoder.decode((Object) ""), new ConstantResultHandler(context, false));
            handlers.put(GetIsPayRequest.C(""), new ConstantResultHandler(context, false));
        }


        if(HostApplication.getInstance().isVersionThree()){
            handlers.put(KeyDecoder.decode((Object) ""), new ConstantResultHandler(context, GetIsPayRequest.C("")));
            handlers.put(KeyDecoder.decode((Object) ""), new HookEntry(context, PackageManager.PERMISSION_DENIED));
            handlers.put(GetIsPayRequest.C(""), new HookEntry(context, PackageManager.PERMISSION_DENIED));
            handlers.put(KeyDecoder.decode((Object) ""), new ConstantResultHandler(context, false));
            handlers.put(GetIsPayRequest.C(""), new HookEntry(context, PackageManager.PERMISSION_DENIED));
            handlers.put(KeyDecoder.decode((Object) ""), new HookEntry(context, PackageManager.PERMISSION_DENIED));
            handlers.put(GetIsPayRequest.C(""), new HookEntry(context, PackageManager.PERMISSION_DENIED));
            handlers.put(KeyDecoder.decode((Object) ""), new ConstantResultHandler(context, PackageManager.PERMISSION_GRANTED));
            handlers.put(GetIsPayRequest.C(""), new HookEntry(context, PackageManager.PERMISSION_DENIED));
            handlers.put(KeyDecoder.decode((Object) ""), new PackageAvailableHandler(context));
            handlers.put(GetIsPayRequest.C(""), new ServiceInfoHandler(context));
            handlers.put(KeyDecoder.decode((Object) ""), new PackageUidLookupHandler(context));
            handlers.put(GetIsPayRequest.C(""), new ActivityInfoHandler(context));
            handlers.put(KeyDecoder.decode((Object) ""), new PackageUidLookupHandler(context));
            handlers.put(GetIsPayRequest.C(""), new ResolveInfoHook(context, 1));
            handlers.put(KeyDecoder.decode((Object) ""), new ResolveInfoHook(context, 2));
            handlers.put(GetIsPayRequest.C(""), new PermissionGroupHandler(context));
            handlers.put(KeyDecoder.decode((Object) ""), new PackageUidHandler(context));
            handlers.put(GetIsPayRequest.C(""), new CallingPackagesHandler(context));
            handlers.put(KeyDecoder.decode((Object) ""), new ApplicationInfoHandler(context));
            handlers.put(GetIsPayRequest.C(""), new ActivityInfoSafeHandler(context));
            handlers.put(KeyDecoder.decode((Object) ""), new ResolveInfoHook(context, 4));
            handlers.put(GetIsPayRequest.C(""), new PackageInfoHandler(context));
        }

        handlers.put(KeyDecoder.decode((Object) ""), new ClearPackageDataHandler(context));
        handlers.put(GetIsPayRequest.C(""), new ProviderInfoNameHandler(context));
        handlers.put(KeyDecoder.decode((Object) ""), new ResolveInfoHandler(context));
        handlers.put(GetIsPayRequest.C(""), new QueryProvidersHandler(context));
        handlers.put(KeyDecoder.decode((Object) ""), new CompareSignaturesHandler(context));
        handlers.put(GetIsPayRequest.C(""), new UidPackagesHandler(context));
        handlers.put(KeyDecoder.decode((Object) ""), new DeletePackageHandler(context));
        handlers.put(GetIsPayRequest.C(""), new IntentMatchHandler(context));
        handlers.put(KeyDecoder.decode((Object) ""), new ResolveIntentHandler(context));
        handlers.put(GetIsPayRequest.C(""), new ProviderInfoComponentHandler(context));
        handlers.put(KeyDecoder.decode((Object) ""), new InstalledApplicationsHandler(context));
        handlers.put(GetIsPayRequest.C(""), new InstalledPackagesHandler(context));
        handlers.put(KeyDecoder.decode((Object) ""), new ResolveInfoHook(context, 3));
        handlers.put(GetIsPayRequest.C(""), new BlockedAppHandler(context));

        return handlers;
    }

    static class BlockedAppHandler extends HookHandler {
        public BlockedAppHandler(Context context) {
            super(context);
        }

        @Override
        protected boolean invoke(Object sender, Method method, Object[] args) throws RemoteException, ClassNotFoundException, IllegalAccessException, NoSuchFieldException, InvocationTargetException {
            try {
                String componentName = (String) args[0];

                if (componentName.equals(TransformStyles.decode("")) ||
                        componentName.equals(DialogStrings.decode("")) ||
                        componentName.equals(TransformStyles.decode(""))) {
                    setResult(false);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.invoke(sender, method, args);
        }
    }

    static class ActivityInfoSafeHandler extends HookHandler {

        public ActivityInfoSafeHandler(Context context) {
            super(context);
        }

        @Override
        protected boolean invoke(Object sender, Method method, Object[] args)
                throws RemoteException, ClassNotFoundException, IllegalAccessException, NoSuchFieldException, InvocationTargetException {
            ComponentName component = (ComponentName) args[0];
            if (getHostPackageName().equals(component.getPackageName())) {
                return super.invoke(sender, method, args);
            }
            int flags = (int) args[1];
            ActivityInfo activityInfo = PackageManagerProxy.getInstance().getActivityInfoCached(component, flags, ProcessHelper.getCurrentUserId());
            if (activityInfo == null) {
                activityInfo = (ActivityInfo) method.invoke(sender, args);
                if (activityInfo == null || !isVisibleApplication(activityInfo.applicationInfo)) {
                    setResult(null);
                    return true;
                }
            }
            setResult(activityInfo);
            return true;
        }
    }

    static class InstalledPackagesHandler extends HookHandler {

        public InstalledPackagesHandler(Context context) {
            super(context);
        }

        @Override
        protected boolean invoke(Object sender, Method method, Object[] args) {
            int flags = (int) args[0];
            int userId = ProcessHelper.getCurrentUserId();
            List<PackageInfo> packages;
            if(HostApplication.getInstance().isVersionThree()){
                packages = new ArrayList<>();
            }else{
                packages = HostApplication.getInstance().getHostPackageManager().getInstalledPackages(flags);
            }
            List<PackageInfo> fakedPackages = PackageManagerProxy.getInstance().getPackagesForUser(flags, userId);
            packages.addAll(fakedPackages);
            if (ListHelper.returnsArray(method)) {
                setResult(ListHelper.toArray(packages));
                return true;
            } else {
                setResult(packages);
                return true;
            }
        }
    }

    static class InstalledApplicationsHandler extends HookHandler {
        public InstalledApplicationsHandler(Context context) {
            super(context);
        }

        @Override
        protected boolean invoke(Object sender, Method method, Object[] args) {
            int flags = (int) args[0];
            int userId = ProcessHelper.getCurrentUserId();

            List<ApplicationInfo> applications = PackageManagerProxy.getInstance().getInstalledApplications(flags, userId);
            if (ListHelper.returnsArray(method)) {
                setResult(ListHelper.toArray(applications));
                return true;
            } else {
                setResult(applications);
                return true;
            }
        }
    }

    static class ProviderInfoComponentHandler extends HookHandler {
        public ProviderInfoComponentHandler(Context context) {
            super(context);
        }

        @Override
        protected boolean invoke(Object sender, Method method, Object[] args)
                throws RemoteException, ClassNotFoundException, IllegalAccessException, NoSuchFieldException, InvocationTargetException {
            ComponentName component = (ComponentName) args[0];
            int flags = (int) args[1];
            if (getHostPackageName().equals(component.getPackageName())) {
                return super.invoke(sender, method, args);
            }
            int userId = ProcessHelper.getCurrentUserId();
            ProviderInfo providerInfo = PackageManagerProxy.getInstance().getProviderInfo(component, flags, userId);
            if (providerInfo == null) {
                providerInfo = (ProviderInfo) method.invoke(sender, args);
                if (providerInfo == null || !isVisibleApplication(providerInfo.applicationInfo)) {
                    setResult(null);
                    return true;
                }
            }
            setResult(providerInfo);
            return true;
        }
    }

    static class ApplicationInfoHandler extends HookHandler {

        public ApplicationInfoHandler(Context context) {
            super(context);
        }

        @Override
        protected boolean invoke(Object sender, Method method, Object[] args)
                throws RemoteException, ClassNotFoundException, IllegalAccessException, NoSuchFieldException, InvocationTargetException {
            String packageName = (String) args[0];
            int flags = (int) args[1];
            if (getHostPackageName().equals(packageName)) {
                return super.invoke(sender, method, args);
            }
            int userId = ProcessHelper.getCurrentUserId();
            ApplicationInfo installedInfo = PackageManagerProxy.getInstance().getApplicationInfo(packageName, flags, userId);
            if (installedInfo != null) {
                setResult(installedInfo);
                return true;
            } else {
                ApplicationInfo info = (ApplicationInfo) method.invoke(sender, args);
                if (info != null && isVisibleApplication(info)) {
                    setResult(info);
                    return true;
                } else {
                    setResult(null);
                    return true;
                }
            }
        }
    }

    static class ResolveIntentHandler extends HookHandler {

        public ResolveIntentHandler(Context context) {
            super(context);
        }

        @Override
        protected boolean invoke(Object sender, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
            Intent intent = (Intent) args[0];
            String resolvedType = (String) args[1];
            int flags = (int) args[2];
            int userId = ProcessHelper.getCurrentUserId();
            ResolveInfo resolveInfo = PackageManagerProxy.getInstance().resolveIntentOverride(intent, resolvedType, flags, userId);
            if (resolveInfo == null) {
                resolveInfo = (ResolveInfo) method.invoke(sender, args);
            }
            setResult(resolveInfo);
            return true;
        }
    }

    static class IntentMatchHandler extends HookHandler {
        public IntentMatchHandler(Context context) {
            super(context);
        }

        @Override
        protected boolean invoke(Object sender, Method method, Object[] args) {
            ComponentName name = (ComponentName) args[0];
            Intent intent = (Intent) args[1];
            String resolvedType = (String) args[2];
            boolean matchResult = PackageManagerProxy.getInstance().matchesIntent(name, intent, resolvedType);
            setResult(matchResult);
            return true;
        }
    }

    static class DeletePackageHandler extends HookHandler {
        public DeletePackageHandler(Context context) {
            super(context);
        }

        @Override
        protected boolean invoke(Object sender, Method method, Object[] args) {
            String packageName = (String) args[0];
            try {
                PackageInstallerHelper.getInstance().removePackage(packageName);
                IPackageDeleteObserver2 dataObserver = (IPackageDeleteObserver2) args[1];
                if (dataObserver != null) {
                    dataObserver.onPackageDeleted(packageName, 0, DownloadStrings.decode(""));
                }
            } catch (Throwable e) {
                // ignore
            }
            setResult(0);
            return true;
        }
    }

    static class UidPackagesHandler extends HookHandler {
        public UidPackagesHandler(Context context) {
            super(context);
        }

        @Override
        protected boolean invoke(Object sender, Method method, Object[] args) {
            int uid = (int) args[0];
            setResult(PackageManagerProxy.getInstance().uidPackages(uid));
            return true;
        }
    }

    static class CompareSignaturesHandler extends HookHandler {
        public CompareSignaturesHandler(Context context) {
            super(context);
        }

        @Override
        protected boolean invoke(Object sender, Method method, Object[] args)
                throws RemoteException, ClassNotFoundException, IllegalAccessException, NoSuchFieldException, InvocationTargetException {
            if (args.length == 2 && args[0] instanceof String && args[1] instanceof String) {
                PackageManager pm = HostApplication.getInstance().getPackageManager();
                String packageName1 = (String) args[0];
                String packageName2 = (String) args[1];
                try {
                    PackageInfo info1 = pm.getPackageInfo(packageName1, PackageManager.GET_SIGNATURES);
                    PackageInfo info2 = pm.getPackageInfo(packageName2, PackageManager.GET_SIGNATURES);
                    Signature[] sig1 = info1.signatures;
                    Signature[] sig2 = info2.signatures;
                    if (isHostSignature(sig1)) {
                        if (!isHostSignature(sig2)) {
                            setResult(-1);
                            return true;
                        } else {
                            setResult(1);
                            return true;
                        }
                    } else {
                        if (isHostSignature(sig2)) {
                            setResult(-2);
                            return true;
                        } else {
                            if (Arrays.equals(sig1, sig2)) {
                                setResult(0);
                                return true;
                            } else {
                                setResult(-3);
                                return true;
                            }
                        }
                    }
                } catch (Throwable e) {
                    // fall back to the default handling
                }
            }
            return super.invoke(sender, method, args);
        }
    }

    static class QueryProvidersHandler extends HookHandler {
        public QueryProvidersHandler(Context context) {
            super(context);
        }

        @Override
        protected boolean invoke(Object sender, Method method, Object[] args) {
            String processName = (String) args[0];
            int uid = (int) args[1];
            int flags = (int) args[2];
            List<ProviderInfo> list = PackageManagerProxy.getInstance().queryProviders(processName, uid, flags);
            if (ListHelper.returnsArray(method)) {
                setResult(ListHelper.toArray(list));
            } else {
                setResult(list);
            }
            return true;
        }
    }

    static class CallingPackagesHandler extends HookHandler {

        public CallingPackagesHandler(Context context) {
            super(context);
        }

        @SuppressLint("NewApi")
        @Override
        protected boolean invoke(Object sender, Method method, Object[] args) {
            int uid = (int) args[0];
            final int callingUid = Binder.getCallingUid();
            if (uid == getHostUid()) {
                uid = getCurrentUid();
            }
            String[] packages = PackageManagerProxy.getInstance().packagesForUid(callingUid);
            String[] packages2 = PackageManagerProxy.getInstance().packagesForUid(uid);
            String[] packages3 = PackageManagerProxy.getInstance().packagesForUid(android.os.Process.myUid());
            Set<String> uniqueSet = new ArraySet<>(2);
            if (packages != null && packages.length > 0) {
                uniqueSet.addAll(Arrays.asList(packages));
            }
            if (packages2 != null && packages2.length > 0) {
                uniqueSet.addAll(Arrays.asList(packages2));
            }
            if (packages3 != null && packages3.length > 0) {
                uniqueSet.addAll(Arrays.asList(packages3));
            }
            String[] result = uniqueSet.toArray(new String[uniqueSet.size()]);
            setResult(result);
            return true;
        }
    }

    static class PackageUidHandler extends HookHandler {

        public PackageUidHandler(Context context) {
            super(context);
        }

        @Override
        protected boolean invoke(Object sender, Method method, Object[] args) {
            String hostPkg = (String) args[1];
            if (hostPkg.equals(HostApplication.getInstance().getPackageName())) {
                return false;
            }
            String pkgName = (String) args[0];
            int uid = PackageManagerProxy.getInstance().getPackageUid(pkgName);
            setResult(uid);
            return true;
        }
    }

    static class PackageInfoHandler extends HookHandler {

        public PackageInfoHandler(Context context) {
            super(context);
        }

        @Override
        protected boolean invoke(Object sender, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
            int userId = ProcessHelper.getCurrentUserId();
            String packageName = (String) args[0];
            int flags = (int) args[1];
            PackageInfo fakeInfo = PackageManagerProxy.getInstance().getPackageInfo(packageName, flags, userId);
            if (fakeInfo != null) {
                setResult(fakeInfo);
                return true;
            } else {
                PackageInfo info = (PackageInfo) method.invoke(sender, args);
                if (info != null && isVisibleApplication(info.applicationInfo)) {
                    setResult(info);
                    return true;
                } else {
                    setResult(null);
                    return true;
                }
            }
        }
    }

    static class PermissionGroupHandler extends HookHandler {
        public PermissionGroupHandler(Context context) {
            super(context);
        }

        @Override
        protected boolean invoke(Object sender, Method method, Object[] args) {
            String groupName = (String) args[0];
            int flags = (int) args[1];
            PermissionGroupInfo info = PackageManagerProxy.getInstance().getPermissionGroupInfo(groupName, flags);
            if (info != null) {
                setResult(info);
                return true;
            } else {
                return false;
            }
        }
    }

    static class ResolveInfoHandler extends HookHandler {
        public ResolveInfoHandler(Context context) {
            super(context);
        }

        @Override
        protected boolean invoke(Object sender, Method method, Object[] args) {
            int userId = ProcessHelper.getCurrentUserId();
            Intent intent = (Intent) args[0];
            String resolvedType = (String) args[1];
            int flags = (int) args[2];
            ResolveInfo info = PackageManagerProxy.getInstance().resolveIntent(intent, resolvedType, flags, userId);
            if (info != null) {
                setResult(info);
                return true;
            } else {
                return false;
            }
        }
    }

    static class ProviderInfoNameHandler extends HookHandler {
        public ProviderInfoNameHandler(Context context) {
            super(context);
        }

        @Override
        protected boolean invoke(Object sender, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
            int userId = ProcessHelper.getCurrentUserId();
            String authority = (String) args[0];
            int flags = (int) args[1];
            ProviderInfo info = PackageManagerProxy.getInstance().getProviderInfo(authority, flags, userId);
            if (info != null) {
                setResult(info);
                return true;
            } else {
                ProviderInfo originalInfo = (ProviderInfo) method.invoke(sender, args);
                if (originalInfo != null && isVisibleApplication(originalInfo.applicationInfo)) {
                    setResult(originalInfo);
                    return true;
                } else {
                    setResult(null);
                    return true;
                }
            }
        }
    }

    static class ClearPackageDataHandler extends HookHandler {
        public ClearPackageDataHandler(Context context) {
            super(context);
        }

        @Override
        protected boolean invoke(Object sender, Method method, Object[] args) {
            IPackageDataObserver observer = (IPackageDataObserver) args[args.length - 1];
            if (observer != null) {
                try {
                    observer.onRemoveCompleted(null, true);
                } catch (RemoteException e) {
                    //ignore
                }
            }
            setResult(0);
            return true;
        }
    }

    static class ActivityInfoHandler extends HookHandler {
        public ActivityInfoHandler(Context context) {
            super(context);
        }

        @Override
        protected boolean invoke(Object sender, Method method, Object[] args) throws RemoteException, ClassNotFoundException, IllegalAccessException, NoSuchFieldException, InvocationTargetException {
            ComponentName componentName = (ComponentName) args[0];
            if (isHostPackage(componentName.getPackageName())) {
                return super.invoke(sender, method, args);
            } else {
                int userId = ProcessHelper.getCurrentUserId();
                int flags = (int) args[1];
                ActivityInfo activityInfo = PackageManagerProxy.getInstance().getActivityInfo(componentName, flags, userId);
                if (activityInfo != null) {
                    setResult(activityInfo);
                    return true;
                } else {
                    activityInfo = (ActivityInfo) method.invoke(sender, args);
                    if (activityInfo != null && isVisibleApplication(activityInfo.applicationInfo)) {
                        setResult(activityInfo);
                        return true;
                    } else {
                        setResult(null);
                        return true;
                    }
                }
            }
        }
    }

    static class PackageUidLookupHandler extends HookHandler {
        public PackageUidLookupHandler(Context context) {
            super(context);
        }

        @Override
        protected boolean invoke(Object sender, Method method, Object[] args)
                throws RemoteException, ClassNotFoundException, IllegalAccessException, NoSuchFieldException, InvocationTargetException {
            String packageName = (String) args[0];
            if (isHostPackage(packageName)) {
                return super.invoke(sender, method, args);
            }
            setResult(PackageManagerProxy.getInstance().getPackageUid(packageName));
            return true;
        }
    }

    static class ServiceInfoHandler extends HookHandler {
        public ServiceInfoHandler(Context context) {
            super(context);
        }

        @Override
        protected boolean invoke(Object sender, Method method, Object[] args)
                throws RemoteException, ClassNotFoundException, IllegalAccessException, NoSuchFieldException, InvocationTargetException {
            ComponentName component = (ComponentName) args[0];
            if (isHostPackage(component.getPackageName())) {
                return super.invoke(sender, method, args);
            }
            int userId = ProcessHelper.getCurrentUserId();
            int flags = (int) args[1];
            ServiceInfo serviceInfo = PackageManagerProxy.getInstance().getServiceInfo(component, flags, userId);
            if (serviceInfo != null) {
                setResult(serviceInfo);
                return true;
            } else {
                serviceInfo = (ServiceInfo) method.invoke(sender, args);
                if (serviceInfo != null && isVisibleApplication(serviceInfo.applicationInfo)) {
                    setResult(serviceInfo);
                    return true;
                } else {
                    setResult(null);
                    return true;
                }
            }
        }
    }

    static class PackageAvailableHandler extends HookHandler {
        public PackageAvailableHandler(Context context) {
            super(context);
        }

        @Override
        protected boolean invoke(Object sender, Method method, Object[] args)
                throws RemoteException, ClassNotFoundException, IllegalAccessException, NoSuchFieldException, InvocationTargetException {
            String packageName = (String) args[0];
            if (PackageInstallerHelper.getInstance().isPackageInstalled(packageName)) {
                setResult(true);
                return true;
            }
            return super.invoke(sender, method, args);
        }
    }

    public static String get(Object obj) {
        return decode(obj);
    }

    public static String decode(Object obj) {
        String theString = (String) obj;
        int len = theString.length();
        char[] dc = new char[len];
        for (int i = len - 1; i >= 0; i--) {
            dc[i] = (char) (theString.charAt(i) ^ 0x63);
            if (i <= 0)
                break;
            i--;
            dc[i] = (char) (theString.charAt(i) ^ 0x31);
            if (i <= 0)
                break;
        }
        return new String(dc);
    }
}
