// Stand-in for the virtual-app engine's installer (a host program, not rebuilt): it keeps, in memory,
// the records of the packages imported into the space.
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

public class PackageInstallerHelper {
    private static final PackageInstallerHelper INSTANCE = new PackageInstallerHelper();
    private final Map<String, PackageRecord> records = new HashMap<>();

    public static PackageInstallerHelper getInstance() {
        return INSTANCE;
    }

    public synchronized PackageRecord findRecord(String packageName) {
        return records.get(packageName);
    }

    /** Imports the APK at path into the space: 0 when done, -1 when it is no package. */
    public synchronized int verify(String path, int flags) {
        PackageManager pm = HostApplication.getInstance().getHostContext().getPackageManager();
        PackageInfo info = null;
        for (PackageInfo p : pm.getInstalledPackages(0)) {
            if (p.applicationInfo != null && path.equals(p.applicationInfo.sourceDir)) {
                info = p;
            }
        }
        if (info == null) {
            info = pm.getPackageArchiveInfo(path, 0);
        }
        if (info == null) {
            return -1;
        }
        records.put(info.packageName, new PackageRecord(info.packageName, path, info.versionCode));
        return 0;
    }

    public synchronized boolean isInstallerPackage(String packageName) {
        return records.containsKey(packageName);
    }

    public synchronized boolean isPackageInstalled(String packageName) {
        return records.containsKey(packageName);
    }

    public synchronized void removePackage(String packageName) {
        records.remove(packageName);
    }
}
