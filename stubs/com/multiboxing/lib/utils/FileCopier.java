// Stand-in for the virtual-app library's file copier: the app's own FileUtils.copyFile does the work.
package com.multiboxing.lib.utils;

import java.io.IOException;

public class FileCopier {
    public static void copy(String src, String dst) throws IOException {
        com.welnovo.lib.FileUtils.copyFile(src, dst);
    }
}
