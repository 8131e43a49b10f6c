// Stand-in for the multiboxing host's debug switch: off.
package com.multiboxing.lib.utils;

public class DebugConfig {
    public static boolean DEBUG = false;
}
