/*
 * Callback receiving a view together with an integer action code.
 */
package unnamed;

import android.view.View;

public interface ViewCallback {
    void onViewAction(View view, int actionCode);
}
