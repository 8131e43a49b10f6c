// Stand-in for the virtual-app engine's record of a package imported into its space (the engine is a host program, not rebuilt).
package unnamed;

public class PackageRecord {
    public final String packageName;
    /** Path of the imported APK; its architecture is read from it. */
    public final String arch;
    public final int thresholdVersion;

    public PackageRecord(String packageName, String arch, int thresholdVersion) {
        this.packageName = packageName;
        this.arch = arch;
        this.thresholdVersion = thresholdVersion;
    }
}
