// Stand-in for the virtual-app engine's architecture checks (the engine is a host program, not rebuilt).
package unnamed;

import android.os.Process;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ArchUtils {
    public static boolean is64BitHost() {
        return Process.is64Bit();
    }

    /** An APK is 64-bit when it ships 64-bit native code; one without native code runs as the host does. */
    public static boolean is64BitApk(String path) {
        boolean hasLibs = false;
        try (ZipFile zip = new ZipFile(path)) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                String name = e.nextElement().getName();
                if (name.startsWith("lib/arm64-v8a/") || name.startsWith("lib/x86_64/")) {
                    return true;
                }
                hasLibs |= name.startsWith("lib/");
            }
        } catch (Exception e) {
            // not readable: treated as having no native code
        }
        return !hasLibs && is64BitHost();
    }
}
