/*
 * Stores a binder in a new Bundle under the fixed KEY and reads it back, so writer and reader must
 * both use these methods for the key to match. unscramble maps a string character by character
 * with XOR.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;

import com.multiboxing.lib.utils.BundleUtils;

/**
 * Bundle 工具，用于在 Bundle 中存取 server manager 的 IBinder.
 */
public class ServerManagerBundles {
    public static final String KEY = "mult_servermanager";

    public static Bundle toBundle(IBinder serviceManager) {
        Bundle bundle = new Bundle();
        BundleUtils.putBinder(bundle, KEY, serviceManager);
        return bundle;
    }

    public static IBinder fromBundle(Bundle bundle) {
        return BundleUtils.getBinder(bundle, KEY);
    }

    /**
     * Positions counted from the end alternate between the keys 'y' and '"', the last character
     * taking 'y'. A non-String argument fails the cast.
     */
    public static String unscramble(Object obj) {
        String str = (String) obj;
        int length = str.length();
        char[] cArr = new char[length];
        int length2 = str.length() - 1;
        while (length2 >= 0) {
            char charAt = str.charAt(length2);
            length2--;
            cArr[length2 + 1] = (char) (charAt ^ 'y');
            if (length2 < 0) {
                break;
            }
            cArr[length2] = (char) (str.charAt(length2) ^ '\"');
            length2--;
            if (length2 < 0) {
                break;
            }
        }
        return new String(cArr);
    }
}
