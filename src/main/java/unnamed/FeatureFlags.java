package unnamed;

/** Feature switches of the dialog package's panel: the body tab follows BundlePathResolver's. */
public final class FeatureFlags {
    /**
     * The value is copied once, when the class initialises, so later changes to
     * BundlePathResolver's field are not seen here.
     */
    public static boolean bodyBeautyEnabled = BundlePathResolver.bodyBeautyEnabled;

    private FeatureFlags() {
    }
}
