/*
 * decode and get return their argument unchanged, and convertTaskDescription returns the task
 * description it receives. None of the three alters its input.
 */
package unnamed;

/** Decoder of the app's hidden strings; this build keeps them hidden and hands each back as given. */
public final class LookupStrings {

    private LookupStrings() {
    }

    public static String decode(String s) {
        return s;
    }

    public static String get(String s) {
        return s;
    }

    /** The virtual-app engine's label fix of a task description; the stand-in keeps it as it is. */
    public static android.app.ActivityManager.TaskDescription convertTaskDescription(android.app.ActivityManager.TaskDescription d) {
        return d;
    }
}
