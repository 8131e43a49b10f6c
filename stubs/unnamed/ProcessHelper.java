// Stand-in for the virtual-app engine's user and uid helper: one user, 0 (the engine is a host program, not rebuilt).
package unnamed;

import android.content.pm.ProviderInfo;
import android.os.Process;

public class ProcessHelper {
    public static int getUserId() {
        return 0;
    }

    public static int getCurrentUserId() {
        return getUserId();
    }

    public static int toUid(int userId) {
        return userId * 100000 + Process.myUid() % 100000;
    }

    public static int getUidOf(ProviderInfo info) {
        return info == null ? -1 : info.applicationInfo.uid;
    }
}
