/*
 * enabled is copied once from the host flag at class load and can be changed afterwards.
 */
package unnamed;

/** ApiClient's name for the host's debug switch. */
public class DebugConfig {
    public static boolean enabled = com.multiboxing.lib.utils.DebugConfig.DEBUG;
}
