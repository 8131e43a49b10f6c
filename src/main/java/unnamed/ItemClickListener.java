/*
 * Reports which list position was tapped, together with the view that was tapped.
 */
package unnamed;

import android.view.View;

/** Item click in a tab list (SpecialCameraDialog). */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
