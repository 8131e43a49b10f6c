/*
 * Callback invoked per page with its float position, letting the implementer transform that page
 * view.
 */
package unnamed;

import android.view.View;

/** Applies a card effect to one page at the given position (CardPageTransformer). */
public interface PageEffectListener {
    void onPageEffect(View page, float position);
}
