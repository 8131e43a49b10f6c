// Stand-in for the virtual-app engine's reader of the user an intent is sent for (the engine is a host program,
// not rebuilt): no intent carries one, -1.
package unnamed;

import android.content.Intent;

public class IntentFlagsParser {
    public final int userId;

    public IntentFlagsParser(Intent intent) {
        this.userId = -1;
    }
}
