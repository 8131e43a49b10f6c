// Stand-in for the virtual-app engine's class helper (a host program, not rebuilt): package parsing and hidden strings.
package unnamed;

import android.content.pm.PackageParser;

import java.io.File;

public class ClassHelper {
    public static PackageParser.Package parsePackage(File apk) throws Exception {
        return new PackageParser().parsePackage(apk, 0);
    }

    /** Decoder of a hidden string; this build hands it back as given. */
    public static String resolve(Object s) {
        return (String) s;
    }
}
