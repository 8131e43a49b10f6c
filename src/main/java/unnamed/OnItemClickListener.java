/*
 * Callback that an adapter invokes with the clicked view and its adapter position.
 */
package unnamed;

import android.view.View;

/** Item click in a tab list (FilterListItemAdapter). */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
