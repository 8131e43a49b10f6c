// Stand-in for the virtual-app engine's activity manager of the space (a host program, not rebuilt): it holds
// no tokens, services or tasks.
package unnamed;

import android.app.IServiceConnection;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;

public class ActivityManagerProxy {
    private static final ActivityManagerProxy INSTANCE = new ActivityManagerProxy();

    public static ActivityManagerProxy getInstance() {
        return INSTANCE;
    }

    public static class TaskInfo {
        public Object getValue() {
            return null;
        }
    }

    public boolean isTokenValid(IBinder token) {
        return false;
    }

    public void setProcessPriority(IBinder token, int a, int b, int c) {
    }

    public boolean setServiceFlags(ComponentName component, IBinder token, int flags) {
        return false;
    }

    public int broadcastIntent(IInterface caller, Intent intent, String type) {
        return 0;
    }

    public int startActivityInternal(IInterface caller, Intent intent, String type, int userId) {
        return ActivityTokenManager.getInstance().launchIntent(intent, userId);
    }

    public int bindServiceEx(IBinder caller, IBinder token, Intent intent, String type,
                             ServiceConnectionHolder connection, int flags, int userId) {
        return 0;
    }

    public void setBinderIntentFlag(IBinder token, Intent intent, boolean flag) {
    }

    public TaskInfo getTaskInfo(int taskId, int flags) {
        return new TaskInfo();
    }

    public void linkBinderIntent(IBinder token, Intent intent, IBinder service) {
    }

    public int checkIntentPermission(Intent intent, String permission) {
        return 0;
    }

    public boolean isConnectionBound(IServiceConnection connection) {
        return false;
    }
}
