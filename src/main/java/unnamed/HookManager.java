package unnamed;

import android.app.ActivityManager;
import android.app.IServiceConnection;
import android.content.ComponentName;
import android.content.Context;
import android.content.IIntentReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.support.v4.content.FileProvider;

import com.multiboxing.lib.utils.IntentUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** @noinspection ALL*/
public class HookManager {
    private final Context context;

    public HookManager(Context context) {
        this.context = context;
    }
    public Map<String, HookHandler> createHooks() {
        Map<String, HookHandler> map = new HashMap<>();

        if (HostApplication.getInstance().isVersionThree()) {
            map.put(PermissionDialogManager.decode(""), new ActivityStartHook(context, -2));

            map.put(TextResolver.decode((Object) ""), new ConstantResultHandler(context, 0));


            map.put(PermissionDialogManager.decode(""), new ConstantResultHandler(context, 0));

            map.put(TextResolver.decode((Object) ""),new HookEntry(context, -1));

            map.put(PermissionDialogManager.decode(""), new HookEntry(context, -1));

            map.put(TextResolver.decode((Object) ""),new HookEntry(context, -1));

            map.put(PermissionDialogManager.decode(""), new FileUriHook(context));

            map.put(TextResolver.decode((Object) ""),new ServiceIntentHookV2(context));

            map.put(PermissionDialogManager.decode(""), new HookEntry(context, -1));

            map.put(TextResolver.decode((Object) ""), new HookEntry(context, -1));

            map.put(PermissionDialogManager.decode(""), new HookEntry(context, -2));

            map.put(TextResolver.decode((Object) ""), new HookEntry(context, -1));

            map.put(PermissionDialogManager.decode(""), new HookEntry(context, -1));

            map.put(TextResolver.decode((Object) ""), new ConstantResultHandler(context, 0));

            map.put(PermissionDialogManager.decode(""), new ProviderNameHook(context));
            map.put(TextResolver.decode((Object) ""), new ProviderNameHook(context));

            map.put(PermissionDialogManager.decode(""), new ResultCodeHook(context));

            map.put(TextResolver.decode((Object) ""), new ProcessKillHook(context));

            map.put(PermissionDialogManager.decode(""), new BinderNameHook(context));

            map.put(TextResolver.decode((Object) ""), new ConstantResultHandler(context, null));

            map.put(PermissionDialogManager.decode(""), new ProviderHook(context));
            map.put(TextResolver.decode((Object) ""), new ProviderHook(context));

            map.put(PermissionDialogManager.decode(""), new IntentPermissionHook(context));

            map.put(TextResolver.decode((Object) ""), new ComponentIntentHook(context));

            map.put(PermissionDialogManager.decode(""), new MultiIntentHook(context));

            map.put(TextResolver.decode((Object) ""), new BinderDeathHook(context));

            map.put(PermissionDialogManager.decode(""), new TokenInfoHook(context));

            map.put(TextResolver.decode((Object) ""), new BinderOwnerHook(context));

            map.put(PermissionDialogManager.decode(""), new ProcessPriorityHook(context));

            map.put(TextResolver.decode((Object) ""), new BindFlagsHook(context));

            map.put(PermissionDialogManager.decode(""), new ServiceIntentHook(context));

            map.put(TextResolver.decode((Object) ""), new ServiceTokenHook(context));

            map.put(PermissionDialogManager.decode(""), new ProcessTrackHook(context));

            map.put(TextResolver.decode((Object) ""), new PackageNameHook(context));

            map.put(PermissionDialogManager.decode(""), new ReceiverRegisterHook(context));
            map.put(TextResolver.decode((Object) ""), new TaskDescriptionHook(context));

            map.put(PermissionDialogManager.decode(""), new ActivityIntentHook(context));
            map.put(TextResolver.decode((Object) ""), new ActivityTokenHook(context));
            map.put(PermissionDialogManager.decode(""), new ActivityFlagsHook(context));

            if (VersionChecker.isModernApi()) {

                map.put(TextResolver.decode((Object) ""), new ServiceStartHookV2(context));

                map.put(PermissionDialogManager.decode(""), new ServiceIntentHookV2(context));

                map.put(TextResolver.decode((Object) ""), new ActivityStartHookV2(context));
            }

            map.put(PermissionDialogManager.decode(""), new HookEntry(context, -1));
        }

        if (HostApplication.getInstance().isVersionThree() || HostApplication.getInstance().isLegacyVersion()) {

            map.put(TextResolver.decode((Object) ""), new HookEntry(context, -2));

            map.put(PermissionDialogManager.decode(""), new ReceiverHook(context));

            map.put(TextResolver.decode((Object) ""), new NullArgHook(context));

            map.put(PermissionDialogManager.decode(""), new RecentTasksHook(context));
            map.put(TextResolver.decode((Object) ""), new RunningProcessesHook(context));

            map.put(PermissionDialogManager.decode(""), new ServiceConnectHook(context));

            map.put(TextResolver.decode((Object) ""), new ServiceConnectionCheckHook(context));

            map.put(PermissionDialogManager.decode(""), new ActivityIntentCheckHook(context));
            map.put(TextResolver.decode((Object) ""), new BroadcastIntentHook(context));

            map.put(PermissionDialogManager.decode(""), new ServiceBindHook(context));

            map.put(TextResolver.decode((Object) ""), new ServiceConnectHook(context));

            map.put(PermissionDialogManager.decode(""), new ActivityHook(context));
            map.put(TextResolver.decode((Object) ""), new ActivityHook(context));

            if (VersionChecker.getSdkInt() <=
                    28) { //Build.VERSION_CODES.P
                map.put(PermissionDialogManager.decode(""), new ActivityHook(context));
                map.put(TextResolver.decode((Object) ""), new ActivityHook(context));
                map.put(PermissionDialogManager.decode(""), new ActivityHook(context));

                map.put(TextResolver.decode((Object) ""), new ActivityHook(context));

                map.put(PermissionDialogManager.decode(""), new ConstantResultHandler(context, false));

            }

            if (VersionChecker.isModernApi()) {

                map.put(TextResolver.decode((Object) ""), new ActivityHook(context));
                map.put(PermissionDialogManager.decode(""), new ActivityHook(context));
            }
        }
        return map;
    }
    public static class ReceiverRegisterHook extends HookHandler {
        ReceiverMap receiverMap = new ReceiverMap();

        public ReceiverRegisterHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject) throws RemoteException {
            int i = getIntentIndex();
            IntentFilter intentFilter = (IntentFilter) paramArrayOfObject[1 + i];
            IInterface iInterface = (IInterface) paramArrayOfObject[i + 0];
            fixArguments(paramArrayOfObject);
            paramArrayOfObject[i + 2] = null;
            ErrorStrings.sanitize(intentFilter);
            if (iInterface != null) {
                IIntentReceiver iIntentReceiver = receiverMap.getReceiver(iInterface);
                if (iIntentReceiver != null) {
                    paramArrayOfObject[i + 0] = iIntentReceiver;
                }
            }
            return false;
        }

        protected int getIntentIndex() {
            return 2;
        }
    }
    public static String get(Object paramObject) {
        return decode(paramObject);
    }

    public static String getText(Object paramObject) {
        return decode(paramObject);
    }

    // Decodes a string whose characters were XOR-ed alternately with 0x18 and 0x12, starting from the end.
    public static String decode(Object paramObject)
    {
        String str = (String) paramObject;
        int i = str.length();
        char[] arrayOfChar = new char[i];
        i--;
        while (i >= 0) {
            arrayOfChar[i] = (char) (str.charAt(i) ^ 24);
            if (--i < 0) {
                break;
            }
            arrayOfChar[i] = (char) (str.charAt(i) ^ 18);
            --i;
        }
        return new String(arrayOfChar);
    }
    public static class FileUriHook extends HookHandler {

        public FileUriHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject) throws RemoteException, ClassNotFoundException,
                IllegalAccessException, NoSuchFieldException, InvocationTargetException {
            if (paramArrayOfObject[2].getClass() == Class.forName(ConfigNamesA.decode(""))) {
                Uri contentUri = (Uri) paramArrayOfObject[2];
                String filePath = new StringBuilder().insert(0, Environment.getExternalStorageDirectory().getAbsolutePath()).append(contentUri.getPath().substring(contentUri.getPath().indexOf(ConfigNamesB.decode(""), 1))).toString();
                paramArrayOfObject[2] = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(context, new StringBuilder().insert(0, context.getPackageName()).append(ConfigNamesA.decode("")).toString(), new File(filePath)) : Uri.fromFile(new File(filePath));
            }
            return super.beforeInvoke(paramObject, paramMethod, paramArrayOfObject);
        }
    }
    public static class ActivityStartHookV2 extends ActivityIntentHook {

        public ActivityStartHookV2(Context context) {
            super(context);
        }

        @Override
        protected int getIntentIndex() {
            return 2;
        }
    }
    public static class ServiceStartHookV2 extends ReceiverRegisterHook {
        public ServiceStartHookV2(Context context) {
            super(context);
        }

        @Override
        protected int getIntentIndex() {
            if (VersionChecker.isAboveSeven()) {
                return 4;
            }
            return 3;
        }
    }
    public static class ActivityFlagsHook extends HookHandler {

        public ActivityFlagsHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject) {
            IBinder iBinder = (IBinder) paramArrayOfObject[0];
            int i = (Integer) paramArrayOfObject[1];
            int j = (Integer) paramArrayOfObject[2];
            int k = (Integer) paramArrayOfObject[3];
            if (!ActivityManagerProxy.getInstance().isTokenValid(iBinder)) {
                return false;
            }
            ActivityManagerProxy.getInstance().setProcessPriority(iBinder, i, j, k);
            setResult(0);
            return true;
        }
    }
    public static class ActivityTokenHook extends HookHandler {

        public ActivityTokenHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject) {
            IBinder iBinder = (IBinder) paramArrayOfObject[0];
            setResult(ActivityTokenManager.getInstance().getTokenRecord(iBinder));
            return true;
        }
    }
    public static class ActivityIntentHook extends HookHandler {

        public ActivityIntentHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject) {
            int i = getIntentIndex();
            Intent intent = (Intent) paramArrayOfObject[i];
            paramArrayOfObject[i + 6] = null;
            Intent intent1 = (new ErrorStrings(ProcessHelper.getUserId(), intent)).redirect();
            if (intent1 != null) {
                paramArrayOfObject[i] = intent1;
                return false;
            }
            setResult(0);
            return true;
        }

        protected int getIntentIndex() {
            return 1;
        }
    }
    public static class ServiceBindHook extends HookHandler {
        public ServiceBindHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject) {
            ComponentName componentName = (ComponentName) paramArrayOfObject[0];
            IBinder iBinder = (IBinder) paramArrayOfObject[1];
            int i = (Integer) paramArrayOfObject[2];
            if (!ActivityManagerProxy.getInstance().isTokenValid(iBinder)) {
                return false;
            }
            if (componentName != null) {
                setResult(ActivityManagerProxy.getInstance().setServiceFlags(componentName, iBinder, i));
                return true;
            }
            return false;
        }
    }
    public static class TaskDescriptionHook extends HookHandler {
        public TaskDescriptionHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject) {
            ActivityManager.TaskDescription taskDescription = LookupStrings.convertTaskDescription((ActivityManager.TaskDescription) paramArrayOfObject[1]);
            if (taskDescription != null) {
                paramArrayOfObject[1] = taskDescription;
            }
            return false;
        }
    }
    public static class ProviderHook extends HookHandler {

        public ProviderHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject) throws IllegalAccessException, InvocationTargetException {
            ProviderInfo providerInfo;
            int i;
            int j;
            int m = ProcessHelper.getUserId();

            if (!VersionChecker.isPreVersion()) {
                i = -1;
                j = 1;
            } else {
                i = 1;
                j = 2;
            }
            if (paramArrayOfObject[0] instanceof String) {
                i = -1;
                j = 0;
            }
            if (i > 0) {
                paramArrayOfObject[i] = context.getPackageName();
            }
            String authority = (String) paramArrayOfObject[j];
            if (VersionChecker.isPreVersion() && isShadowPackage(authority)) {
                setResult((Object) null);
                return true;
            }

            providerInfo = PackageManagerProxy.getInstance().getProviderInfo(authority, 0, m);
            Object proxyResult;
            if (providerInfo != null && providerInfo.enabled && PackageInstallerHelper.getInstance().isInstallerPackage(providerInfo.packageName)) {
                int n = ProcessRecords.getInstance().getProcessId(providerInfo.processName, providerInfo.packageName, m);
                if (n == -1) {
                    setResult((Object) null);
                    return true;
                }
                paramArrayOfObject[j] = ShadowConstants.formatServiceTarget(n);
                proxyResult = paramMethod.invoke(paramObject, paramArrayOfObject);
                if (proxyResult == null) {
                    setResult((Object) null);
                    return true;
                }
                IInterface provider = ProxyResults.getProvider(proxyResult);
                if (provider != null) {
                    provider = ArgumentFinder.getInstance().getContentProvider(m, providerInfo);
                }
                ProxyResults.setProvider(proxyResult, provider);
                ProxyResults.setProviderInfo(proxyResult, providerInfo);
                setResult(proxyResult);
                return true;
            }

            proxyResult = paramMethod.invoke(paramObject, paramArrayOfObject);
            if (proxyResult == null) {
                setResult((Object) null);
                return true;
            }
            IInterface provider = ProxyResults.getProvider(proxyResult);
            ProviderInfo resultInfo = ProxyResults.getProviderInfo(proxyResult);
            if (provider != null) {
                provider = ProviderProxy.createProxy(true, resultInfo.authority, provider);
            }
            ProxyResults.setProvider(proxyResult, provider);
            setResult(proxyResult);
            return true;
        }
    }
    public static class BroadcastIntentHook extends HookHandler {
        public BroadcastIntentHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject) {
            IInterface iInterface = (IInterface) paramArrayOfObject[0];
            Intent intent = (Intent) paramArrayOfObject[1];
            String type = (String) paramArrayOfObject[2];
            if (IntentUtils.shouldBypass(intent)) {
                return false;
            }
            if (PackageManagerProxy.getInstance().getServiceInfo(intent, ProcessHelper.getUserId()) != null) {
                setResult(ActivityManagerProxy.getInstance().broadcastIntent(iInterface, intent, type));
                return true;
            }
            return false;
        }
    }
    public static class ActivityIntentCheckHook extends HookHandler {
        public ActivityIntentCheckHook(Context paramContext) {
            super(paramContext);
        }

        @Override
        protected boolean beforeInvoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject) {
            int i = ProcessHelper.getUserId();
            IInterface iInterface = (IInterface) paramArrayOfObject[0];
            Intent intent = (Intent) paramArrayOfObject[1];
            String type = (String) paramArrayOfObject[2];
            if (IntentUtils.shouldBypass(intent)) {
                return false;
            }
            ProxyIntent proxyIntent = (new ProxyIntent(intent));
            if (proxyIntent.isProxy) {
                i = proxyIntent.userId >= 0 ? proxyIntent.userId : i;
                intent = proxyIntent.targetIntent;
            } else if (HostApplication.getInstance().isLegacyVersion()) {
                i = proxyIntent.userId >= 0 ? proxyIntent.userId : -10000;
            }
            if (PackageManagerProxy.getInstance().getServiceInfo(intent, i) != null) {
                setResult(ActivityManagerProxy.getInstance().startActivityInternal(iInterface, intent, type, i));
                return true;
            }
            return false;
        }
    }
    public static class ServiceConnectHook extends HookHandler {
        public ServiceConnectHook(Context paramContext) {
            super(paramContext);
        }

        @Override
        protected boolean beforeInvoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject) {
            int i = ProcessHelper.getUserId();
            IInterface iInterface = (IInterface) paramArrayOfObject[0];
            IBinder iBinder = (IBinder) paramArrayOfObject[1];
            Intent intent = (Intent) paramArrayOfObject[2];
            String str = (String) paramArrayOfObject[3];
            IServiceConnection iServiceConnection = (IServiceConnection) paramArrayOfObject[4];
            int j = (Integer) paramArrayOfObject[5];
            if (VersionChecker.isPreVersion()) {
                ComponentName componentName = intent.getComponent();
                if (componentName != null && isShadowPackage(componentName.getClassName())) {
                    setResult(0);
                    return true;
                }
            }
            if (HostApplication.getInstance().isLegacyVersion()) {
                IntentFlagsParser binderIntent = (new IntentFlagsParser(intent));
                if (binderIntent.userId < 0) {
                    return false;
                }
                i = binderIntent.userId;
            }
            ServiceInfo serviceInfo = PackageManagerProxy.getInstance().getServiceInfo(intent, i);
            if (serviceInfo == null) {
                return false;
            }
            intent.setComponent(new ComponentName(serviceInfo.packageName, serviceInfo.name));
            ServiceConnectionHolder serviceConnection = ServiceConnectionHolder.wrap(iServiceConnection);
            paramObject = ActivityManagerProxy.getInstance().bindServiceEx(iInterface.asBinder(), iBinder, intent, str, serviceConnection, j, i);
            setResult(paramObject);
            return true;
        }
    }
    public static class BindFlagsHook extends HookHandler {

        public BindFlagsHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject) {
            IBinder iBinder = (IBinder) paramArrayOfObject[0];
            Intent intent = (Intent) paramArrayOfObject[1];
            boolean flag = (Boolean) paramArrayOfObject[2];
            ActivityManagerProxy.getInstance().setBinderIntentFlag(iBinder, intent, flag);
            setResult(Integer.valueOf(0));
            return true;
        }
    }
    public static class RunningProcessesHook extends HookHandler {
        public RunningProcessesHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject) throws IllegalAccessException, InvocationTargetException {
            List list = (List) paramMethod.invoke(paramObject, paramArrayOfObject);
            if (list != null) {
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    ActivityManager.RunningAppProcessInfo runningAppProcessInfo = (ActivityManager.RunningAppProcessInfo) iterator.next();
                    ProcessInfo processInfo = ProcessRecords.getInstance().getProcessInfo(runningAppProcessInfo.pid);
                    if (processInfo != null) {
                        if (processInfo.processName != null) {
                            runningAppProcessInfo.processName = processInfo.processName;
                        }
                        runningAppProcessInfo.pkgList = (String[]) processInfo.packages.toArray(new String[processInfo.packages.size()]);
                        runningAppProcessInfo.uid = ProcessHelper.toUid(processInfo.userId);
                    }
                }
            }
            setResult(list);
            return true;
        }
    }
    public static class RecentTasksHook extends HookHandler {
        public RecentTasksHook(Context context) {
            super(context);
        }

        @Override
        protected void afterInvoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject, Object paramObject1) {
            Intent intent = (Intent) paramObject1;
            if (intent != null) {
                ProxyIntent proxyIntent = new ProxyIntent(intent);
                // Replace a proxied intent with the one it wraps
                if (proxyIntent.isProxy && proxyIntent.targetIntent != null) {
                    setResult(proxyIntent.targetIntent);
                }
            }
        }
    }
    public static class ProcessPriorityHook extends HookHandler {
        public ProcessPriorityHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject) {
            int i = (Integer) paramArrayOfObject[0];
            int j = (Integer) paramArrayOfObject[1];
            setResult(ActivityManagerProxy.getInstance().getTaskInfo(i, j).getValue());
            return true;
        }
    }
    public static class MultiIntentHook extends HookHandler {

        public MultiIntentHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject) {
            Intent[] intentArray = (Intent[]) findArg(paramArrayOfObject, Intent[].class);
            String[] typeArray = (String[]) findArg(paramArrayOfObject, String[].class);
            IBinder iBinder = (IBinder) findArg(paramArrayOfObject, IBinder.class);
            Bundle bundle = (Bundle) findArg(paramArrayOfObject, Bundle.class);
            int userId = ProcessHelper.getUserId();
            setResult(Integer.valueOf(ActivityTokenManager.getInstance().startActivities(intentArray, typeArray, iBinder, bundle, userId)));
            return true;
        }
    }
    public static class NullArgHook extends HookHandler {

        public NullArgHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject) {
            if (paramArrayOfObject[0] == null) {
                setResult(Integer.valueOf(0));
                return true;
            }
            return false;
        }
    }
    public static class ActivityHook extends HookHandler {
        public ActivityHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject) {
            int i = ProcessHelper.getUserId();
            int j = findIndex(paramArrayOfObject, Intent.class, 1);
            int k = findIndex(paramArrayOfObject, IBinder.class, 2);
            int m = k + 1;
            int n = k + 2;
            int i1 = indexOfType(paramArrayOfObject, String.class);
            Intent intent = (Intent) paramArrayOfObject[j];
            IBinder iBinder = k >= 0 ? (IBinder) paramArrayOfObject[k] : null;
            String str1 = (String) paramArrayOfObject[i1];
            String str2 = getPlaceholderString();
            Bundle bundle = (Bundle) findArg(paramArrayOfObject, Bundle.class);
            String str3 = iBinder != null ? (String) paramArrayOfObject[m] : null;
            int requestCode;
            if (iBinder != null) {
                requestCode = (Integer) paramArrayOfObject[n];
            } else {
                requestCode = 0;
            }
            if (IntentUtils.shouldBypass(intent)) {
                return false;
            }
            paramArrayOfObject[i1] = str2;
            j = IntentRedirector.redirectIntent(intent, context, str1, i, bundle, str3, requestCode);
            if (j == 2) {
                return true;
            }
            if (j == 3) {
                return false;
            }
            ActivityInfo activityInfo = PackageManagerProxy.getInstance().getActivityInfo(intent, i);
            if (activityInfo == null) {
                if (intent.getPackage() == null || !PackageInstallerHelper.getInstance().isInstallerPackage(intent.getPackage())) {
                    return false;
                }
                k = -1;
            } else {
                k = ActivityTokenManager.getInstance().startActivityFromToken(intent, activityInfo, iBinder, bundle, str3, requestCode, ProcessHelper.getUserId());
                if (k != 0 && iBinder != null && requestCode > 0) ActivityTokenManager.getInstance().setTokenResult(iBinder, str3, requestCode);
            }
            setResult(Integer.valueOf(k));
            return true;
        }
    }
    public static class BinderOwnerHook extends HookHandler {
        public BinderOwnerHook(Context paramContext) {
            super(paramContext);
        }

        @Override
        protected boolean beforeInvoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject) {
            IInterface iInterface = (IInterface) paramArrayOfObject[0];
            paramObject = iInterface != null ? BinderRegistry2.getInstance().getOwner(iInterface.asBinder()) : null;
            setResult(paramObject);
            return true;
        }
    }
    public static class ProcessTrackHook extends HookHandler {
        public ProcessTrackHook(Context paramContext) {
            super(paramContext);
        }

        @Override
        protected boolean beforeInvoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject) {
            paramObject = (String) paramArrayOfObject[0];
            int i = (Integer) paramArrayOfObject[1];
            ProcessRecords.getInstance().trackProcess((String) paramObject, i);
            setResult(Integer.valueOf(0));
            return true;
        }
    }
    public static class ResultCodeHook extends HookHandler {
        public ResultCodeHook(Context paramContext) {
            super(paramContext);
        }

        @Override
        protected boolean beforeInvoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject) {
            boolean bool = false;
            if ((Integer) paramArrayOfObject[0] == 0) bool = true;
            setResult(Boolean.valueOf(bool));
            return true;
        }
    }
    public static class ProcessKillHook extends HookHandler {

        public ProcessKillHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject) {
            String processName = (String) paramArrayOfObject[0];
            int userId = ProcessHelper.getUserId();
            ProcessRecords.getInstance().killProcess(processName, userId);
            setResult(Integer.valueOf(0));
            return true;
        }
    }
    public static class PackageNameHook extends HookHandler {

        public PackageNameHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject) {
            String str = (String) paramArrayOfObject[0];
            if (AllowedPackages.isAllowed(str)) {
                setResult(Integer.valueOf(0));
                return true;
            }
            if (isShadowPackage(str)) {
                setResult(Integer.valueOf(0));
                return true;
            }
            paramArrayOfObject[paramArrayOfObject.length - 1] = getPlaceholderArg();
            return false;
        }
    }
    public static class BinderNameHook extends HookHandler {

        public BinderNameHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject) {
            IBinder binder = (IBinder) paramArrayOfObject[0];
            String name = ActivityTokenManager.getInstance().getTokenName(binder);
            if (name != null) {
                setResult((Object) name);
                return true;
            }
            return false;
        }
    }
    public static class ServiceIntentHookV2 extends ComponentIntentHook {
        public ServiceIntentHookV2(Context paramContext) {
            super(paramContext);
        }

        @Override
        protected int getIntentIndex() {
            return 6;
        }
    }
    public static class BinderDeathHook extends HookHandler {
        public BinderDeathHook(Context context) {
            super(context);
        }

        @Override
        protected void afterInvoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject, Object paramObject1) {
            IBinder iBinder = (IBinder) paramArrayOfObject[0];
            ActivityTokenManager.getInstance().removeToken(iBinder);
        }
    }
    public static class TokenInfoHook extends HookHandler {

        public TokenInfoHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject) {
            IBinder iBinder = (IBinder) paramArrayOfObject[0];
            setResult((Object) ActivityTokenManager.getInstance().getTokenInfo(iBinder));
            return true;
        }
    }
    public static class ServiceTokenHook extends HookHandler {

        public ServiceTokenHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject) {
            IBinder iBinder = (IBinder) paramArrayOfObject[0];
            setResult(ActivityTokenManager.getInstance().findToken(iBinder));
            return true;
        }
    }
    public static class ServiceIntentHook extends HookHandler {
        public ServiceIntentHook(Context paramContext) {
            super(paramContext);
        }

        @Override
        protected boolean beforeInvoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject) {
            IBinder iBinder1 = (IBinder) paramArrayOfObject[0];
            Intent intent = (Intent) paramArrayOfObject[1];
            IBinder iBinder2 = (IBinder) paramArrayOfObject[2];
            if (!ActivityManagerProxy.getInstance().isTokenValid(iBinder1)) {
                return false;
            }
            ActivityManagerProxy.getInstance().linkBinderIntent(iBinder1, intent, iBinder2);
            setResult(Integer.valueOf(0));
            return true;
        }
    }
    public static class ComponentIntentHook extends HookHandler {
        public ComponentIntentHook(Context context) {
            super(context);
        }

        protected boolean isSelfComponent(Intent intent) {
            boolean bool = false;
            if (intent.getComponent() != null &&
                    intent.getComponent().getClassName().contains(ServiceNameSuffix.decode(""))) bool = true;
            return bool;
        }

        @Override
        protected boolean beforeInvoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject) throws IllegalAccessException, InvocationTargetException {
            int i = getIntentIndex();
            int j = i + 2;
            int k = paramArrayOfObject.length - 1;
            int intentId = (Integer) paramArrayOfObject[0];
            String packageName = (String) paramArrayOfObject[1];
            String[] intentType = (String[]) paramArrayOfObject[i + 1];
            int intentFlags = (Integer) paramArrayOfObject[j];
            if (intentFlags == 0) {
                intentFlags |= 0x10000000;
            }
            Intent[] intentArray = (Intent[]) paramArrayOfObject[i];
            if (intentArray != null) {
                for (i = 0; i < intentArray.length; i++) {
                    Intent intent = intentArray[i];
                    if (isSelfComponent(intent)) {
                        setResult((Object) null);
                        return true;
                    }
                    Intent result = (new ProxyIntent(intent, ProcessHelper.getUserId(), intentId)).resolve();
                    if (result != null) {
                        intentArray[i] = result;
                    }
                }
                if (intentType != null && intentType.length != intentArray.length) {
                    throw new IllegalArgumentException(ConfigNamesC.decode(""));
                }
            }
            paramArrayOfObject[j] = intentFlags;
            paramArrayOfObject[1] = context.getPackageName();
            paramArrayOfObject[k] = 0;
            IInterface iInterface = (IInterface) paramMethod.invoke(paramObject, paramArrayOfObject);
            if (iInterface != null && packageName != null) {
                BinderRegistry2.getInstance().registerName(iInterface.asBinder(), packageName);
            }
            setResult(iInterface);
            return true;
        }

        protected int getIntentIndex() {
            return 5;
        }
    }
    public static class IntentPermissionHook extends HookHandler {

        public IntentPermissionHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject) {
            Intent intent = (Intent) paramArrayOfObject[0];
            String permission = (String) paramArrayOfObject[1];
            setResult(ActivityManagerProxy.getInstance().checkIntentPermission(intent, permission));
            return true;
        }
    }
    public static class ServiceConnectionCheckHook extends HookHandler {
        public ServiceConnectionCheckHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject) {
            IServiceConnection i = (IServiceConnection) paramArrayOfObject[0];
            ServiceConnectionHolder serviceConnectionHolder =  ServiceConnectionHolder.find(i);
            if (serviceConnectionHolder == null) {
                return false;
            }
            setResult(ActivityManagerProxy.getInstance().isConnectionBound((IServiceConnection) serviceConnectionHolder));
            return true;
        }
    }
}
