/*
 * Shows the usage guide as a dialog holding a scrolling column of step images, built anew in code
 * on every show call. Tapping any image closes the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.jalsavel.lib.R;

/** The usage course: the step pictures one under another; a tap closes it. */
public class GuideDialog {
    /**
     * The order of this array is the top-to-bottom order of the pictures in the column.
     */
    private static final int[] STEPS = {R.mipmap.first_step, R.mipmap.second_step, R.mipmap.third_step, R.mipmap.fourth_step};
    private final Activity activity;

    public GuideDialog(Activity activity) {
        this.activity = activity;
    }

    /** The tag is the callers' dialog style code; this dialog has one style. */
    public void show(int tag) {
        final Dialog dialog = new Dialog(activity);
        LinearLayout steps = new LinearLayout(activity);
        steps.setOrientation(LinearLayout.VERTICAL);
        for (int step : STEPS) {
            ImageView image = new ImageView(activity);
            // Makes the view's bounds follow the drawable's aspect ratio, so a picture is not
            // stretched or letterboxed.
            image.setAdjustViewBounds(true);
            image.setImageResource(step);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            steps.addView(image);
        }
        // The column is wrapped in a ScrollView so every picture stays reachable when the four
        // together are taller than the screen.
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(steps);
        dialog.setContentView(scroll);
        dialog.show();
    }
}
