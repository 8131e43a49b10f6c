/*
 * Returns the shared DeviceInfo.identifier, or an empty string while it is still null, so callers
 * never get null.
 */
package unnamed;

import android.content.Context;

/** The device's OAID: the identifier that SplashActivity received from IdentifierFetcher. */
public class OaidHelper {

    public static String getOaid(Context context) {
        return DeviceInfo.identifier == null ? "" : DeviceInfo.identifier;
    }
}
