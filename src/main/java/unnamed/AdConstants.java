/*
 * Four constant ad ids: an app id and a splash slot id for each of two networks.
 */
package unnamed;

/** Ad ids of the splash ads. This build is registered with no ad network, so they are empty. */
public class AdConstants {
    public static final String CSJ_APP_ID = "";
    public static final String CSJ_SPLASH_CODE_ID = "";
    public static final String GDT_APP_ID = "";
    public static final String GDT_SPLASH_POS_ID = "";
}
