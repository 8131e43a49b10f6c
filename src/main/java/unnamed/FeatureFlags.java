package unnamed;

/** Feature switches of the dialog package's panel: the body-beauty tab shows. */
public final class FeatureFlags {
    public static boolean bodyBeautyEnabled = true;

    private FeatureFlags() {
    }
}
