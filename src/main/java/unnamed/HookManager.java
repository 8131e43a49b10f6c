/*
 * Builds a table of HookHandler objects keyed by decoded strings, and defines those handlers as
 * nested classes that each intercept one reflected call. Each handler overrides beforeInvoke,
 * afterInvoke or the getIntentIndex position, and reads the call's arguments either by fixed index
 * or by type. Most handlers either rewrite the argument array in place and return false, or settle
 * the call themselves, usually through setResult, and return true. Most work is routed to shared
 * singletons such as ActivityManagerProxy, PackageManagerProxy, ActivityTokenManager,
 * ProcessRecords and BinderRegistry, so tokens, process records and binder owners live there
 * rather than in the handlers. A few handlers call the target with method.invoke and then rewrite
 * what it returned.
 */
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
    /**
     * Host context handed to every handler that createHooks builds; handlers use it for the host
     * package name and for FileProvider URIs.
     */
    private final Context context;

    public HookManager(Context context) {
        this.context = context;
    }
    /**
     * Returns a new map on every call. Which handlers go in depends on HostApplication:
     * isVersionThree adds the first block and also the second, isLegacyVersion adds only the
     * second, and when neither holds the map comes back empty. Keys come from the decode helpers
     * of two other classes, and HashMap.put replaces the value for an equal key, so when two puts
     * yield the same key only the later handler is kept. The numbers, null and false given to
     * HookEntry and ConstantResultHandler are passed to those classes unchanged.
     */
    public Map<String, HookHandler> createHooks() {
        Map<String, HookHandler> map = new HashMap<>();

        if (HostApplication.getInstance().isVersionThree()) {
            map.put(PermissionDialogManager.decode(""), new ActivityStartHook(context, -2));

            map.put(TextResolver.decode(""), new ConstantResultHandler(context, 0));


            map.put(PermissionDialogManager.decode(""), new ConstantResultHandler(context, 0));

            map.put(TextResolver.decode(""),new HookEntry(context, -1));

            map.put(PermissionDialogManager.decode(""), new HookEntry(context, -1));

            map.put(TextResolver.decode(""),new HookEntry(context, -1));

            map.put(PermissionDialogManager.decode(""), new FileUriHook(context));

            map.put(TextResolver.decode(""),new ServiceIntentHookV2(context));

            map.put(PermissionDialogManager.decode(""), new HookEntry(context, -1));

            map.put(TextResolver.decode(""), new HookEntry(context, -1));

            map.put(PermissionDialogManager.decode(""), new HookEntry(context, -2));

            map.put(TextResolver.decode(""), new HookEntry(context, -1));

            map.put(PermissionDialogManager.decode(""), new HookEntry(context, -1));

            map.put(TextResolver.decode(""), new ConstantResultHandler(context, 0));

            map.put(PermissionDialogManager.decode(""), new ProviderNameHook(context));
            map.put(TextResolver.decode(""), new ProviderNameHook(context));

            map.put(PermissionDialogManager.decode(""), new ResultCodeHook(context));

            map.put(TextResolver.decode(""), new ProcessKillHook(context));

            map.put(PermissionDialogManager.decode(""), new BinderNameHook(context));

            map.put(TextResolver.decode(""), new ConstantResultHandler(context, null));

            map.put(PermissionDialogManager.decode(""), new ProviderHook(context));
            map.put(TextResolver.decode(""), new ProviderHook(context));

            map.put(PermissionDialogManager.decode(""), new IntentPermissionHook(context));

            map.put(TextResolver.decode(""), new ComponentIntentHook(context));

            map.put(PermissionDialogManager.decode(""), new MultiIntentHook(context));

            map.put(TextResolver.decode(""), new BinderDeathHook(context));

            map.put(PermissionDialogManager.decode(""), new TokenInfoHook(context));

            map.put(TextResolver.decode(""), new BinderOwnerHook(context));

            map.put(PermissionDialogManager.decode(""), new ProcessPriorityHook(context));

            map.put(TextResolver.decode(""), new BindFlagsHook(context));

            map.put(PermissionDialogManager.decode(""), new ServiceIntentHook(context));

            map.put(TextResolver.decode(""), new ServiceTokenHook(context));

            map.put(PermissionDialogManager.decode(""), new ProcessTrackHook(context));

            map.put(TextResolver.decode(""), new PackageNameHook(context));

            map.put(PermissionDialogManager.decode(""), new ReceiverRegisterHook(context));
            map.put(TextResolver.decode(""), new TaskDescriptionHook(context));

            map.put(PermissionDialogManager.decode(""), new ActivityIntentHook(context));
            map.put(TextResolver.decode(""), new ActivityTokenHook(context));
            map.put(PermissionDialogManager.decode(""), new ActivityFlagsHook(context));

            // ServiceStartHookV2 and ActivityStartHookV2 are registered only here, so without
            // isModernApi neither is present.
            if (VersionChecker.isModernApi()) {

                map.put(TextResolver.decode(""), new ServiceStartHookV2(context));

                map.put(PermissionDialogManager.decode(""), new ServiceIntentHookV2(context));

                map.put(TextResolver.decode(""), new ActivityStartHookV2(context));
            }

            map.put(PermissionDialogManager.decode(""), new HookEntry(context, -1));
        }

        // Shared block for both host modes; under isVersionThree it runs after the first block, so
        // an equal key here replaces the handler put there.
        if (HostApplication.getInstance().isVersionThree() || HostApplication.getInstance().isLegacyVersion()) {

            map.put(TextResolver.decode(""), new HookEntry(context, -2));

            map.put(PermissionDialogManager.decode(""), new ReceiverHook(context));

            map.put(TextResolver.decode(""), new NullArgHook(context));

            map.put(PermissionDialogManager.decode(""), new RecentTasksHook(context));
            map.put(TextResolver.decode(""), new RunningProcessesHook(context));

            map.put(PermissionDialogManager.decode(""), new ServiceConnectHook(context));

            map.put(TextResolver.decode(""), new ServiceConnectionCheckHook(context));

            map.put(PermissionDialogManager.decode(""), new ActivityIntentCheckHook(context));
            map.put(TextResolver.decode(""), new BroadcastIntentHook(context));

            map.put(PermissionDialogManager.decode(""), new ServiceBindHook(context));

            map.put(TextResolver.decode(""), new ServiceConnectHook(context));

            map.put(PermissionDialogManager.decode(""), new ActivityHook(context));
            map.put(TextResolver.decode(""), new ActivityHook(context));

            // Inclusive bound: API level 28 itself still gets these ActivityHook entries and the
            // ConstantResultHandler holding false.
            if (VersionChecker.getSdkInt() <=
                    Build.VERSION_CODES.P) {
                map.put(PermissionDialogManager.decode(""), new ActivityHook(context));
                map.put(TextResolver.decode(""), new ActivityHook(context));
                map.put(PermissionDialogManager.decode(""), new ActivityHook(context));

                map.put(TextResolver.decode(""), new ActivityHook(context));

                map.put(PermissionDialogManager.decode(""), new ConstantResultHandler(context, false));

            }

            // Independent of the P check above, so a platform meeting both conditions gets both
            // sets of entries.
            if (VersionChecker.isModernApi()) {

                map.put(TextResolver.decode(""), new ActivityHook(context));
                map.put(PermissionDialogManager.decode(""), new ActivityHook(context));
            }
        }
        return map;
    }
    /**
     * Rewrites a receiver registration. In the base layout the receiver binder is at args[2] and
     * the IntentFilter at args[3], and args[4] is cleared; subclasses move this whole window by
     * overriding getIntentIndex.
     */
    public static class ReceiverRegisterHook extends HookHandler {
        /**
         * Per-instance map from caller receivers to replacement IIntentReceiver objects, so two
         * handler instances never share entries.
         */
        ReceiverMap receiverMap = new ReceiverMap();

        public ReceiverRegisterHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object target, Method method, Object[] args) throws RemoteException {
            // Receiver and filter are read before fixArguments runs and before args[i + 2] is
            // cleared, so the values used below are the ones that were in the array on entry.
            int i = getIntentIndex();
            IntentFilter intentFilter = (IntentFilter) args[1 + i];
            IInterface iInterface = (IInterface) args[i];
            fixArguments(args);
            args[i + 2] = null;
            // No replacement filter is written back, so any change sanitize makes has to be made
            // to the object still held in args[i + 1].
            ErrorStrings.sanitize(intentFilter);
            // A null receiver, or one with no mapping, stays as passed; only a mapped receiver is
            // swapped in.
            if (iInterface != null) {
                IIntentReceiver iIntentReceiver = receiverMap.getReceiver(iInterface);
                if (iIntentReceiver != null) {
                    args[i] = iIntentReceiver;
                }
            }
            // Always returns false with no result, leaving the rewritten array for the call.
            return false;
        }

        /**
         * Base position of the receiver argument; ServiceStartHookV2 returns 3 or 4 instead, and
         * the filter and cleared slot shift with it.
         */
        protected int getIntentIndex() {
            return 2;
        }
    }
    /**
     * Plain alias of decode, as is getText below.
     */
    public static String get(Object paramObject) {
        return decode(paramObject);
    }

    public static String getText(Object paramObject) {
        return decode(paramObject);
    }

    // Decodes a string whose characters were XOR-ed alternately with 0x18 and 0x12, starting from the end.
    public static String decode(Object paramObject)
    {
        // A non-String argument throws ClassCastException and null throws NullPointerException; an
        // empty string yields an empty string.
        String str = (String) paramObject;
        int i = str.length();
        char[] arrayOfChar = new char[i];
        // The walk starts at the last index, so which key a position gets depends on the length:
        // for length 3, indices 2 and 0 use 24 and index 1 uses 18; for length 4, indices 3 and 1
        // use 24 and indices 2 and 0 use 18.
        i--;
        while (i >= 0) {
            arrayOfChar[i] = (char) (str.charAt(i) ^ 24);
            // Stops here for odd lengths, where the character just XOR-ed with 24 was the first
            // one.
            if (--i < 0) {
                break;
            }
            arrayOfChar[i] = (char) (str.charAt(i) ^ 18);
            --i;
        }
        return new String(arrayOfChar);
    }
    /**
     * Swaps one kind of URI at args[2] for a URI to the matching file under external storage, then
     * defers to the base handler.
     */
    public static class FileUriHook extends HookHandler {

        public FileUriHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object target, Method method, Object[] args) throws RemoteException, ClassNotFoundException,
                IllegalAccessException, NoSuchFieldException, InvocationTargetException {
            // Exact class match through getClass, so subclasses of the named class are not
            // rewritten; Class.forName throws ClassNotFoundException if the name does not load.
            if (args[2].getClass() == Class.forName(ConfigNamesA.decode(""))) {
                Uri contentUri = (Uri) args[2];
                // The path is cut from the first occurrence of the decoded marker at index 1 or
                // later and appended to the external storage root; if the marker is absent,
                // indexOf gives -1 and substring throws StringIndexOutOfBoundsException.
                String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + contentUri.getPath().substring(contentUri.getPath().indexOf(ConfigNamesB.decode(""), 1));
                // From API 24 on, the file is wrapped through FileProvider using an authority made
                // of the host package name plus a decoded suffix; older levels get a plain file
                // URI.
                args[2] = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, context.getPackageName() + ConfigNamesA.decode(""), new File(filePath)) : Uri.fromFile(new File(filePath));
            }
            return super.beforeInvoke(target, method, args);
        }
    }
    /**
     * Moves the intent to args[2], so ActivityIntentHook clears args[8] instead of args[7].
     */
    public static class ActivityStartHookV2 extends ActivityIntentHook {

        public ActivityStartHookV2(Context context) {
            super(context);
        }

        @Override
        protected int getIntentIndex() {
            return 2;
        }
    }
    /**
     * Reuses the receiver rewrite with the window shifted right: when isAboveSeven holds, the
     * receiver is at args[4], the filter at args[5] and args[6] is cleared; otherwise args[3],
     * args[4] and args[5] are used.
     */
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
    /**
     * Unboxes args[1] to args[3] before checking the token, so a null in any of them throws
     * NullPointerException even when the token is rejected. An invalid token leaves the call
     * alone; a valid one is forwarded to setProcessPriority and answered with 0.
     */
    public static class ActivityFlagsHook extends HookHandler {

        public ActivityFlagsHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object target, Method method, Object[] args) {
            IBinder iBinder = (IBinder) args[0];
            int i = (Integer) args[1];
            int j = (Integer) args[2];
            int k = (Integer) args[3];
            if (!ActivityManagerProxy.getInstance().isTokenValid(iBinder)) {
                return false;
            }
            ActivityManagerProxy.getInstance().setProcessPriority(iBinder, i, j, k);
            setResult(0);
            return true;
        }
    }
    /**
     * Always takes the call over; whatever getTokenRecord returns for the token in args[0], null
     * included, becomes the result.
     */
    public static class ActivityTokenHook extends HookHandler {

        public ActivityTokenHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object target, Method method, Object[] args) {
            IBinder iBinder = (IBinder) args[0];
            setResult(ActivityTokenManager.getInstance().getTokenRecord(iBinder));
            return true;
        }
    }
    /**
     * Redirects the intent at getIntentIndex (args[1] in this base class) through ErrorStrings for
     * the current user.
     */
    public static class ActivityIntentHook extends HookHandler {

        public ActivityIntentHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object target, Method method, Object[] args) {
            int i = getIntentIndex();
            Intent intent = (Intent) args[i];
            // The slot six places after the intent is cleared before the redirect, so it is null
            // on both outcomes below.
            args[i + 6] = null;
            Intent intent1 = (new ErrorStrings(ProcessHelper.getUserId(), intent)).redirect();
            // A non-null redirect replaces the intent and lets the call proceed; a null one ends
            // the call with result 0.
            if (intent1 != null) {
                args[i] = intent1;
                return false;
            }
            setResult(0);
            return true;
        }

        protected int getIntentIndex() {
            return 1;
        }
    }
    /**
     * Reads args[2] as an Integer before any check, so a null flag throws even for an invalid
     * token. Only a valid token with a non-null component is handled; if either check fails, the
     * call is left alone with no result.
     */
    public static class ServiceBindHook extends HookHandler {
        public ServiceBindHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object target, Method method, Object[] args) {
            ComponentName componentName = (ComponentName) args[0];
            IBinder iBinder = (IBinder) args[1];
            int flags = (Integer) args[2];
            if (!ActivityManagerProxy.getInstance().isTokenValid(iBinder)) {
                return false;
            }
            if (componentName != null) {
                setResult(ActivityManagerProxy.getInstance().setServiceFlags(componentName, iBinder, flags));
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
        protected boolean beforeInvoke(Object target, Method method, Object[] args) {
            // A null conversion keeps the original description in args[1]; either way the call
            // proceeds.
            ActivityManager.TaskDescription taskDescription = LookupStrings.convertTaskDescription((ActivityManager.TaskDescription) args[1]);
            if (taskDescription != null) {
                args[1] = taskDescription;
            }
            return false;
        }
    }
    /**
     * Resolves a content provider request, either routing it to a process tracked by
     * ProcessRecords or wrapping the provider that the target returns.
     */
    public static class ProviderHook extends HookHandler {

        public ProviderHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object target, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
            ProviderInfo providerInfo;
            int packageIndex;
            int authorityIndex;
            int userId = ProcessHelper.getUserId();

            // Argument positions depend on the platform: with isPreVersion the package is args[1]
            // and the authority args[2], otherwise there is no package slot and the authority is
            // args[1]. A String in args[0] overrides both, putting the authority at args[0] with
            // no package slot.
            if (!VersionChecker.isPreVersion()) {
                packageIndex = -1;
                authorityIndex = 1;
            } else {
                packageIndex = 1;
                authorityIndex = 2;
            }
            if (args[0] instanceof String) {
                packageIndex = -1;
                authorityIndex = 0;
            }
            // Only a positive index is written, so the package argument becomes the host package
            // name just in the isPreVersion layout; for example [caller, pkg, auth] becomes
            // [caller, hostPackage, auth].
            if (packageIndex > 0) {
                args[packageIndex] = context.getPackageName();
            }
            String authority = (String) args[authorityIndex];
            // Under isPreVersion, any authority that isShadowPackage accepts gets a null result
            // without the target being called.
            if (VersionChecker.isPreVersion() && isShadowPackage(authority)) {
                setResult(null);
                return true;
            }

            providerInfo = PackageManagerProxy.getInstance().getProviderInfo(authority, 0, userId);
            Object proxyResult;
            // Branch for an enabled provider whose package isInstallerPackage accepts: the request
            // is sent to the process that ProcessRecords holds for that provider and user.
            if (providerInfo != null && providerInfo.enabled && PackageInstallerHelper.getInstance().isInstallerPackage(providerInfo.packageName)) {
                int pid = ProcessRecords.getInstance().getProcessId(providerInfo.processName, providerInfo.packageName, userId);
                // No tracked process (pid -1) is answered with null instead of calling the target.
                if (pid == -1) {
                    setResult(null);
                    return true;
                }
                // The authority argument is replaced with the target string built from the pid, so
                // the target resolves that name rather than the original authority.
                args[authorityIndex] = ShadowConstants.formatServiceTarget(pid);
                proxyResult = method.invoke(target, args);
                if (proxyResult == null) {
                    setResult(null);
                    return true;
                }
                IInterface provider = ProxyResults.getProvider(proxyResult);
                // Only a non-null provider in the result is swapped for the one ProviderLookup
                // gives; a null one is written back as null. In both cases the looked-up
                // ProviderInfo replaces the returned one.
                if (provider != null) {
                    provider = ProviderLookup.getInstance().getContentProvider(userId, providerInfo);
                }
                ProxyResults.setProvider(proxyResult, provider);
                ProxyResults.setProviderInfo(proxyResult, providerInfo);
                setResult(proxyResult);
                return true;
            }

            // Any other provider: the call is made with the arguments as they stand, and a
            // returned provider is wrapped by ProviderProxy under the authority reported in the
            // returned info.
            proxyResult = method.invoke(target, args);
            if (proxyResult == null) {
                setResult(null);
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
    /**
     * Handled only when the intent is not bypassed and PackageManagerProxy.getServiceInfo resolves
     * it for the current user; the broadcast then goes through ActivityManagerProxy with args[0]
     * to args[2]. Anything else proceeds unchanged.
     */
    public static class BroadcastIntentHook extends HookHandler {
        public BroadcastIntentHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object target, Method method, Object[] args) {
            IInterface iInterface = (IInterface) args[0];
            Intent intent = (Intent) args[1];
            String type = (String) args[2];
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
        public ActivityIntentCheckHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object target, Method method, Object[] args) {
            int userId = ProcessHelper.getUserId();
            IInterface iInterface = (IInterface) args[0];
            Intent intent = (Intent) args[1];
            String type = (String) args[2];
            if (IntentUtils.shouldBypass(intent)) {
                return false;
            }
            // User choice: a proxy intent is unwrapped to its target and uses its own user id when
            // that is 0 or more, else the current one. A non-proxy intent under isLegacyVersion
            // uses its parsed user id when that is 0 or more, else -10000. Otherwise the current
            // user id stays.
            ProxyIntent proxyIntent = (new ProxyIntent(intent));
            if (proxyIntent.isProxy) {
                userId = proxyIntent.userId >= 0 ? proxyIntent.userId : userId;
                intent = proxyIntent.targetIntent;
            } else if (HostApplication.getInstance().isLegacyVersion()) {
                userId = proxyIntent.userId >= 0 ? proxyIntent.userId : -10000;
            }
            // Handled only if the chosen intent resolves for the chosen user; it is then started
            // through startActivityInternal and that result is returned.
            if (PackageManagerProxy.getInstance().getServiceInfo(intent, userId) != null) {
                setResult(ActivityManagerProxy.getInstance().startActivityInternal(iInterface, intent, type, userId));
                return true;
            }
            return false;
        }
    }
    /**
     * Binds a service through ActivityManagerProxy instead of the target when the intent resolves;
     * the caller, token, intent, type, connection and flags are read from args[0] to args[5].
     */
    public static class ServiceConnectHook extends HookHandler {
        public ServiceConnectHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object target, Method method, Object[] args) {
            int userId = ProcessHelper.getUserId();
            IInterface iInterface = (IInterface) args[0];
            IBinder iBinder = (IBinder) args[1];
            Intent intent = (Intent) args[2];
            String type = (String) args[3];
            IServiceConnection iServiceConnection = (IServiceConnection) args[4];
            int flags = (Integer) args[5];
            // Under isPreVersion, an explicit intent whose class name isShadowPackage accepts is
            // answered with 0 and never bound.
            if (VersionChecker.isPreVersion()) {
                ComponentName componentName = intent.getComponent();
                if (componentName != null && isShadowPackage(componentName.getClassName())) {
                    setResult(0);
                    return true;
                }
            }
            // In legacy mode the user id must come from the intent; a negative parsed id leaves
            // the call alone.
            if (HostApplication.getInstance().isLegacyVersion()) {
                IntentFlagsParser binderIntent = (new IntentFlagsParser(intent));
                if (binderIntent.userId < 0) {
                    return false;
                }
                userId = binderIntent.userId;
            }
            ServiceInfo serviceInfo = PackageManagerProxy.getInstance().getServiceInfo(intent, userId);
            if (serviceInfo == null) {
                return false;
            }
            // Makes the caller's intent explicit in place, so the intent object passed in keeps
            // the resolved component after this returns.
            intent.setComponent(new ComponentName(serviceInfo.packageName, serviceInfo.name));
            // ServiceConnectionCheckHook looks connections up through ServiceConnectionHolder.find
            // and declines any it has no holder for.
            ServiceConnectionHolder serviceConnection = ServiceConnectionHolder.wrap(iServiceConnection);
            setResult(ActivityManagerProxy.getInstance().bindServiceEx(iInterface.asBinder(), iBinder, intent, type, serviceConnection, flags, userId));
            return true;
        }
    }
    /**
     * Always handled: forwards the token, intent and boolean to setBinderIntentFlag and answers 0;
     * a null args[2] throws on unboxing.
     */
    public static class BindFlagsHook extends HookHandler {

        public BindFlagsHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object target, Method method, Object[] args) {
            IBinder iBinder = (IBinder) args[0];
            Intent intent = (Intent) args[1];
            boolean flag = (Boolean) args[2];
            ActivityManagerProxy.getInstance().setBinderIntentFlag(iBinder, intent, flag);
            setResult(0);
            return true;
        }
    }
    public static class RunningProcessesHook extends HookHandler {
        public RunningProcessesHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object target, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
            // Calls the target itself, then edits the returned RunningAppProcessInfo entries in
            // place; a null list is passed on as the result.
            List list = (List) method.invoke(target, args);
            if (list != null) {
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    ActivityManager.RunningAppProcessInfo runningAppProcessInfo = (ActivityManager.RunningAppProcessInfo) iterator.next();
                    ProcessInfo processInfo = ProcessRecords.getInstance().getProcessInfo(runningAppProcessInfo.pid);
                    // Only pids that ProcessRecords knows are rewritten: package list and uid
                    // every time, process name only when the record has one. The uid comes from
                    // the record's user id through ProcessHelper.toUid.
                    if (processInfo != null) {
                        if (processInfo.processName != null) {
                            runningAppProcessInfo.processName = processInfo.processName;
                        }
                        runningAppProcessInfo.pkgList = processInfo.packages.toArray(new String[processInfo.packages.size()]);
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
        protected void afterInvoke(Object target, Method method, Object[] args, Object result) {
            // Runs after the call; a null result is skipped, and the result is left as it is
            // unless it is a proxy intent with a non-null target.
            Intent intent = (Intent) result;
            if (intent != null) {
                ProxyIntent proxyIntent = new ProxyIntent(intent);
                // Replace a proxied intent with the one it wraps
                if (proxyIntent.isProxy && proxyIntent.targetIntent != null) {
                    setResult(proxyIntent.targetIntent);
                }
            }
        }
    }
    /**
     * Always handled with the value held by getTaskInfo's result for task id args[0] and flags
     * args[1]; getTaskInfo must not return null here.
     */
    public static class ProcessPriorityHook extends HookHandler {
        public ProcessPriorityHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object target, Method method, Object[] args) {
            int taskId = (Integer) args[0];
            int flags = (Integer) args[1];
            setResult(ActivityManagerProxy.getInstance().getTaskInfo(taskId, flags).getValue());
            return true;
        }
    }
    /**
     * Arguments are picked by type through findArg rather than by position, so their order in the
     * call does not matter here. All activities are started through ActivityTokenManager for the
     * current user, and its return value becomes the result.
     */
    public static class MultiIntentHook extends HookHandler {

        public MultiIntentHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object target, Method method, Object[] args) {
            Intent[] intentArray = (Intent[]) findArg(args, Intent[].class);
            String[] typeArray = (String[]) findArg(args, String[].class);
            IBinder iBinder = (IBinder) findArg(args, IBinder.class);
            Bundle bundle = (Bundle) findArg(args, Bundle.class);
            int userId = ProcessHelper.getUserId();
            setResult(ActivityTokenManager.getInstance().startActivities(intentArray, typeArray, iBinder, bundle, userId));
            return true;
        }
    }
    /**
     * Answers 0 when args[0] is null; any other value leaves the call alone.
     */
    public static class NullArgHook extends HookHandler {

        public NullArgHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object target, Method method, Object[] args) {
            if (args[0] == null) {
                setResult(0);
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
        protected boolean beforeInvoke(Object target, Method method, Object[] args) {
            // Arguments are located partly by type: the intent, the IBinder and the first String.
            // The two slots after the IBinder are read as a result string and a request code.
            int i = ProcessHelper.getUserId();
            int j = findIndex(args, Intent.class, 1);
            int k = findIndex(args, IBinder.class, 2);
            int m = k + 1;
            int n = k + 2;
            int i1 = indexOfType(args, String.class);
            Intent intent = (Intent) args[j];
            // Without a token, the result string is null and the request code is 0, so a missing
            // IBinder can never lead to a token result below.
            IBinder iBinder = k >= 0 ? (IBinder) args[k] : null;
            String str1 = (String) args[i1];
            String str2 = getPlaceholderString();
            Bundle bundle = (Bundle) findArg(args, Bundle.class);
            String str3 = iBinder != null ? (String) args[m] : null;
            int requestCode;
            if (iBinder != null) {
                requestCode = (Integer) args[n];
            } else {
                requestCode = 0;
            }
            // A bypassed intent leaves every argument untouched, because this check comes before
            // the first String argument is overwritten.
            if (IntentUtils.shouldBypass(intent)) {
                return false;
            }
            // The original first String is kept in str1 and handed to the redirector; the argument
            // itself now holds the placeholder, even if the redirect then declines the call.
            args[i1] = str2;
            j = IntentRedirector.redirectIntent(intent, context, str1, i, bundle, str3, requestCode);
            // Redirect outcome 2 returns true without setting a result here; 3 leaves the call to
            // proceed; any other value falls through to the activity lookup.
            if (j == 2) {
                return true;
            }
            if (j == 3) {
                return false;
            }
            ActivityInfo activityInfo = PackageManagerProxy.getInstance().getActivityInfo(intent, i);
            // No activity resolved: the call proceeds unless the intent names a package that
            // isInstallerPackage accepts, in which case the result is -1.
            if (activityInfo == null) {
                if (intent.getPackage() == null || !PackageInstallerHelper.getInstance().isInstallerPackage(intent.getPackage())) {
                    return false;
                }
                k = -1;
            } else {
                k = ActivityTokenManager.getInstance().startActivityFromToken(intent, activityInfo, iBinder, bundle, str3, requestCode, ProcessHelper.getUserId());
                // A token result is recorded only for a nonzero start result, a non-null token and
                // a request code above 0; a request code of -1 or 0 skips it.
                if (k != 0 && iBinder != null && requestCode > 0) ActivityTokenManager.getInstance().setTokenResult(iBinder, str3, requestCode);
            }
            setResult(k);
            return true;
        }
    }
    public static class BinderOwnerHook extends HookHandler {
        public BinderOwnerHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object target, Method method, Object[] args) {
            IInterface iInterface = (IInterface) args[0];
            // A null interface answers null; otherwise BinderRegistry's owner for its binder
            // becomes the result, null included.
            setResult(iInterface != null ? BinderRegistry.getInstance().getOwner(iInterface.asBinder()) : null);
            return true;
        }
    }
    /**
     * Always handled: records the name in args[0] and the pid in args[1] with ProcessRecords and
     * answers 0.
     */
    public static class ProcessTrackHook extends HookHandler {
        public ProcessTrackHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object target, Method method, Object[] args) {
            String processName = (String) args[0];
            int pid = (Integer) args[1];
            ProcessRecords.getInstance().trackProcess(processName, pid);
            setResult(0);
            return true;
        }
    }
    /**
     * Answers true exactly when args[0] is 0, false otherwise; a null args[0] throws on unboxing.
     */
    public static class ResultCodeHook extends HookHandler {
        public ResultCodeHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object target, Method method, Object[] args) {
            boolean bool = false;
            if ((Integer) args[0] == 0) bool = true;
            setResult(bool);
            return true;
        }
    }
    /**
     * Kills the named process through ProcessRecords for the current user and answers 0.
     */
    public static class ProcessKillHook extends HookHandler {

        public ProcessKillHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object target, Method method, Object[] args) {
            String processName = (String) args[0];
            int userId = ProcessHelper.getUserId();
            ProcessRecords.getInstance().killProcess(processName, userId);
            setResult(0);
            return true;
        }
    }
    /**
     * Allowed or shadow packages are answered with 0. Any other package proceeds with its last
     * argument replaced by the placeholder, so args must not be empty.
     */
    public static class PackageNameHook extends HookHandler {

        public PackageNameHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object target, Method method, Object[] args) {
            String str = (String) args[0];
            if (AllowedPackages.isAllowed(str)) {
                setResult(0);
                return true;
            }
            if (isShadowPackage(str)) {
                setResult(0);
                return true;
            }
            args[args.length - 1] = getPlaceholderArg();
            return false;
        }
    }
    /**
     * A known token name becomes the result; an unknown one leaves the call alone.
     */
    public static class BinderNameHook extends HookHandler {

        public BinderNameHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object target, Method method, Object[] args) {
            IBinder binder = (IBinder) args[0];
            String name = ActivityTokenManager.getInstance().getTokenName(binder);
            if (name != null) {
                setResult(name);
                return true;
            }
            return false;
        }
    }
    /**
     * Shifts ComponentIntentHook's window to intents at args[6], types at args[7] and flags at
     * args[8].
     */
    public static class ServiceIntentHookV2 extends ComponentIntentHook {
        public ServiceIntentHookV2(Context context) {
            super(context);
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
        protected void afterInvoke(Object target, Method method, Object[] args, Object result) {
            // Runs after the call and drops the token in args[0] from ActivityTokenManager,
            // whatever the call returned.
            IBinder iBinder = (IBinder) args[0];
            ActivityTokenManager.getInstance().removeToken(iBinder);
        }
    }
    /**
     * Always handled with getTokenInfo's value for the token in args[0], null included.
     */
    public static class TokenInfoHook extends HookHandler {

        public TokenInfoHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object target, Method method, Object[] args) {
            IBinder iBinder = (IBinder) args[0];
            setResult(ActivityTokenManager.getInstance().getTokenInfo(iBinder));
            return true;
        }
    }
    /**
     * Always handled with findToken's value for the token in args[0], null included.
     */
    public static class ServiceTokenHook extends HookHandler {

        public ServiceTokenHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object target, Method method, Object[] args) {
            IBinder iBinder = (IBinder) args[0];
            setResult(ActivityTokenManager.getInstance().findToken(iBinder));
            return true;
        }
    }
    /**
     * With a valid token in args[0], links that token, the intent and the second binder through
     * ActivityManagerProxy and answers 0; an invalid token leaves the call alone.
     */
    public static class ServiceIntentHook extends HookHandler {
        public ServiceIntentHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object target, Method method, Object[] args) {
            IBinder iBinder1 = (IBinder) args[0];
            Intent intent = (Intent) args[1];
            IBinder iBinder2 = (IBinder) args[2];
            if (!ActivityManagerProxy.getInstance().isTokenValid(iBinder1)) {
                return false;
            }
            ActivityManagerProxy.getInstance().linkBinderIntent(iBinder1, intent, iBinder2);
            setResult(0);
            return true;
        }
    }
    public static class ComponentIntentHook extends HookHandler {
        public ComponentIntentHook(Context context) {
            super(context);
        }

        /**
         * True when the intent is explicit and its class name contains the decoded suffix
         * anywhere; the match is case-sensitive.
         */
        protected boolean isSelfComponent(Intent intent) {
            boolean bool = false;
            if (intent.getComponent() != null &&
                    intent.getComponent().getClassName().contains(ServiceNameSuffix.decode(""))) bool = true;
            return bool;
        }

        @Override
        protected boolean beforeInvoke(Object target, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
            // With the base index 5, the layout is: request id at args[0], package at args[1],
            // intents at args[5], types at args[6], flags at args[7], and a last slot that is
            // later set to 0.
            int i = getIntentIndex();
            int j = i + 2;
            int k = args.length - 1;
            int intentId = (Integer) args[0];
            String packageName = (String) args[1];
            String[] intentType = (String[]) args[i + 1];
            int intentFlags = (Integer) args[j];
            // A zero flag value becomes FLAG_ACTIVITY_NEW_TASK; any nonzero value is kept as
            // given.
            if (intentFlags == 0) {
                intentFlags |= Intent.FLAG_ACTIVITY_NEW_TASK;
            }
            Intent[] intentArray = (Intent[]) args[i];
            if (intentArray != null) {
                // The loop reuses i; j, the types and the flags were already taken from it, so the
                // reuse does not move them.
                for (i = 0; i < intentArray.length; i++) {
                    Intent intent = intentArray[i];
                    // One matching intent ends the call with a null result; by then, intents
                    // earlier in the array have already been replaced.
                    if (isSelfComponent(intent)) {
                        setResult(null);
                        return true;
                    }
                    // Each intent is resolved against the current user and the request id; a null
                    // resolution keeps the original element.
                    Intent result = (new ProxyIntent(intent, ProcessHelper.getUserId(), intentId)).resolve();
                    if (result != null) {
                        intentArray[i] = result;
                    }
                }
                // The length check runs only when intents are present, and a null types array is
                // accepted.
                if (intentType != null && intentType.length != intentArray.length) {
                    throw new IllegalArgumentException(ConfigNamesC.decode(""));
                }
            }
            // Writes back the flags, the host package name in place of the caller's, and 0 in the
            // last slot, then calls the target itself.
            args[j] = intentFlags;
            args[1] = context.getPackageName();
            args[k] = 0;
            IInterface iInterface = (IInterface) method.invoke(target, args);
            // The original package name, saved before args[1] was overwritten, is registered for
            // the returned binder; a null result or a null package registers nothing.
            if (iInterface != null && packageName != null) {
                BinderRegistry.getInstance().registerName(iInterface.asBinder(), packageName);
            }
            setResult(iInterface);
            return true;
        }

        protected int getIntentIndex() {
            return 5;
        }
    }
    /**
     * Always handled with ActivityManagerProxy's answer for the intent in args[0] and the
     * permission string in args[1].
     */
    public static class IntentPermissionHook extends HookHandler {

        public IntentPermissionHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object target, Method method, Object[] args) {
            Intent intent = (Intent) args[0];
            String permission = (String) args[1];
            setResult(ActivityManagerProxy.getInstance().checkIntentPermission(intent, permission));
            return true;
        }
    }
    /**
     * Handled only for connections that ServiceConnectionHolder.find returns a holder for; the
     * result is ActivityManagerProxy's answer on whether that holder is bound, and other
     * connections proceed unchanged.
     */
    public static class ServiceConnectionCheckHook extends HookHandler {
        public ServiceConnectionCheckHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object target, Method method, Object[] args) {
            IServiceConnection connection = (IServiceConnection) args[0];
            ServiceConnectionHolder serviceConnectionHolder =  ServiceConnectionHolder.find(connection);
            if (serviceConnectionHolder == null) {
                return false;
            }
            setResult(ActivityManagerProxy.getInstance().isConnectionBound(serviceConnectionHolder));
            return true;
        }
    }
}
