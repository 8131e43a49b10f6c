// Stand-in for the virtual-app engine's package manager of the space (a host program, not rebuilt): the space's
// records hold no components, so every lookup finds none.
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class PackageManagerProxy {
    private static final PackageManagerProxy INSTANCE = new PackageManagerProxy();

    public static PackageManagerProxy getInstance() {
        return INSTANCE;
    }

    public ProviderInfo getProviderInfo(String authority, int flags, int userId) {
        return null;
    }

    public ProviderInfo getProviderInfo(String packageName, int flags) {
        return null;
    }

    public ProviderInfo getProviderInfo(ComponentName component, int flags, int userId) {
        return null;
    }

    public ServiceInfo getServiceInfo(Intent intent, int userId) {
        return null;
    }

    public ServiceInfo getServiceInfo(ComponentName component, int flags, int userId) {
        return null;
    }

    public ActivityInfo getActivityInfo(Intent intent, int userId) {
        return null;
    }

    public ActivityInfo getActivityInfo(ComponentName component, int flags, int userId) {
        return null;
    }

    public ActivityInfo getActivityInfoCached(ComponentName component, int flags, int userId) {
        return null;
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags, int userId) {
        return null;
    }

    public PackageInfo getPackageInfo(String packageName, int flags, int userId) {
        return null;
    }

    public List<PackageInfo> getPackagesForUser(int flags, int userId) {
        return new ArrayList<>();
    }

    public List<ApplicationInfo> getInstalledApplications(int flags, int userId) {
        return new ArrayList<>();
    }

    public ResolveInfo resolveIntent(Intent intent, String resolvedType, int flags, int userId) {
        return null;
    }

    public ResolveInfo resolveIntentOverride(Intent intent, String resolvedType, int flags, int userId) {
        return null;
    }

    public boolean matchesIntent(ComponentName component, Intent intent, String resolvedType) {
        return false;
    }

    public String uidPackages(int uid) {
        return null;
    }

    public String[] packagesForUid(int uid) {
        return null;
    }

    public int getPackageUid(String packageName) {
        return -1;
    }

    public List<ProviderInfo> queryProviders(String processName, int uid, int flags) {
        return new ArrayList<>();
    }

    public PermissionGroupInfo getPermissionGroupInfo(String name, int flags) {
        return null;
    }
}
