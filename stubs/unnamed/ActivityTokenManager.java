// Stand-in for the virtual-app engine's activity manager (a host program, not rebuilt): it starts
// an intent through the host context.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;

public class ActivityTokenManager {
    private static final ActivityTokenManager INSTANCE = new ActivityTokenManager();

    public static ActivityTokenManager getInstance() {
        return INSTANCE;
    }

    public int launchIntent(Intent intent, int userId) {
        Context host = HostApplication.getInstance().getHostContext();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        host.startActivity(intent);
        return 0;
    }

    /** Activities of the space run in the host's tasks; the stand-in keeps no tokens. */
    public Object getTokenRecord(IBinder token) {
        return null;
    }

    public String getTokenName(IBinder token) {
        return null;
    }

    public Object getTokenInfo(IBinder token) {
        return null;
    }

    public Object findToken(IBinder token) {
        return null;
    }

    public void removeToken(IBinder token) {
    }

    public int startActivities(Intent[] intents, String[] types, IBinder resultTo, Bundle options, int userId) {
        for (Intent intent : intents) {
            launchIntent(intent, userId);
        }
        return 0;
    }

    public int startActivityFromToken(Intent intent, ActivityInfo info, IBinder resultTo, Bundle options,
                                      String resultWho, int requestCode, int userId) {
        return launchIntent(intent, userId);
    }

    public void setTokenResult(IBinder token, String resultWho, int requestCode) {
    }
}
