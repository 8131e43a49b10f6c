// Stand-in for the virtual-app engine's chooser activity (a host program, not rebuilt): it names the intents it takes.
package com.multiboxing.lib.component.stub;

import android.content.Intent;

public class ChooserActionActivity {
    public static boolean isChooserAction(Intent intent) {
        return Intent.ACTION_CHOOSER.equals(intent.getAction());
    }
}
