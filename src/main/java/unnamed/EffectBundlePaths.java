/*
 * Static forwarder that gets the file path of an effect bundle for an id from
 * BundlePathResolver.resolvePath.
 */
package unnamed;

import android.content.Context;

/** The path of a downloaded effect bundle (see BundlePathResolver). */
public class EffectBundlePaths {
    public static String getPath(Context context, int id) {
        return BundlePathResolver.resolvePath(context, id);
    }
}
