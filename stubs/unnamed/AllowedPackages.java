// Stand-in for the virtual-app engine's list of packages let through unchanged (the engine is a host program,
// not rebuilt): it lists none.
package unnamed;

public class AllowedPackages {
    public static boolean isAllowed(String packageName) {
        return false;
    }
}
