// Stand-in for one of the virtual-app engine's stub activities (a host program, not rebuilt): only its name is used.
package com.multiboxing.lib.component.stub;

public class ShortcutProxyActivity {
}
