package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Provides a {@link Drawable}.
 */
public interface DrawableProvider {

    Drawable getDrawable();
}
