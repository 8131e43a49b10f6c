/*
 * Starts DoubleOpenActivity from the given activity, and the calling activity stays on the back
 * stack beneath it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.solrolor.lib.DoubleOpenActivity;

public class Navigator {
    /** Goes to the running mode's home: the screen that opens the chosen app in the virtual space. */
    public static void launchHome(Activity activity) {
        activity.startActivity(new Intent(activity, DoubleOpenActivity.class));
    }
}
