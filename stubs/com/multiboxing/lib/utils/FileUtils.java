// Stand-in for the virtual-app library's file helper: the app's own FileUtils holds the called copyFile.
package com.multiboxing.lib.utils;

public class FileUtils extends com.welnovo.lib.FileUtils {
}
