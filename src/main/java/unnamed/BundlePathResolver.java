/*
 * Static settings read by the beauty code. bodySlimEnabled copies bodyBeautyEnabled once, at class
 * load, so a later change to bodyBeautyEnabled does not reach it. Both path methods return
 * FilterResources' file for the id.
 */
package unnamed;

import android.content.Context;

import com.wechat.beauty.app.dialog.FilterResources;

/** Where the beauty renderer finds its licence and downloaded effect bundles, and whether body beauty is on. */
public class BundlePathResolver {
    /** The renderer's licence data as hex; this build ships none. */
    public static String defaultBundlePath = "";
    /** The body tab of the beauty panel. */
    public static boolean bodyBeautyEnabled = true;
    /** The body-slimming bundle of the renderer. */
    public static boolean bodySlimEnabled = bodyBeautyEnabled;

    /** The file of a downloaded effect bundle: the one the beauty panel downloads it to. */
    public static String resolvePath(Context context, int id) {
        return FilterResources.filterPathFor(context, id);
    }

    /**
     * Gives the same result as resolvePath.
     */
    public static String getBundlePath(Context context, int id) {
        return resolvePath(context, id);
    }
}
