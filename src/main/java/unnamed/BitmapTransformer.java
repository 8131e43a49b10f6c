/*
 * Contract for a bitmap transformation that also reports a string key.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapTransformer {
    Bitmap transform(Bitmap source);
    String getKey();
}
