// Stand-in for the virtual-app engine's intent rewriter of a stub component (the engine is a host program, not
// rebuilt): intents go out as they are; also a decoder of hidden strings.
package unnamed;

import android.content.Intent;
import android.content.IntentFilter;

public class ErrorStrings {
    private final Intent intent;

    public ErrorStrings(int userId, Intent intent) {
        this.intent = intent;
    }

    public Intent redirect() {
        return intent;
    }

    public static void sanitize(IntentFilter filter) {
    }

    /** Decoder of a hidden string; this build hands it back as given. */
    public static String decode(String s) {
        return s;
    }
}
