/*
 * Releases bitmaps by recycling them, through a single lazily created shared instance that callers
 * get from getInstance.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapRecycler implements ResourceReleaser<Bitmap> {

    private static BitmapRecycler instance;

    public static BitmapRecycler getInstance() {
        if (instance == null) {
            instance = new BitmapRecycler();
        }
        return instance;
    }

    private BitmapRecycler() {
    }

    @Override
    public void release(Bitmap bitmap) {
        // Recycling frees the bitmap's pixel memory, so the bitmap must not be drawn or read after
        // release.
        bitmap.recycle();
    }

}
