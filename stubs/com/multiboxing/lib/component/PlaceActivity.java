// Stand-in for one of the virtual-app engine's stub components (a host program, not rebuilt): only its name is used.
package com.multiboxing.lib.component;

public class PlaceActivity {
}
