// Stand-in for the native binary patcher that builds a sticker resource from a downloaded diff (patch mode).
// It is not part of this build: every call fails, and the callers leave the item not ready.
package unnamed;

import java.io.IOException;

public class PatchUtils {
    public static void applyPatch(String patchPath, String outPath) throws IOException {
        throw new IOException("binary patching is not available: " + patchPath);
    }
}
