/*
 * version is set once, when the class loads, from BuildFlavor.flavor.
 */
package com.solrolor.lib;

import unnamed.BuildFlavor;

/** The beauty engine version of this build: 1 is the "super beauty" engine. */
public class EngineConfig {
    public static int version = BuildFlavor.flavor;
}
