/*
 * Declares two ways to turn a CloseableImage into a Bitmap in an ImageResult, one with an added
 * pixel limit.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * 位图加载接口
 */
public interface BitmapLoader {
    
    
    ImageResult<Bitmap> loadBitmap(CloseableImage image, Bitmap.Config config);
    
    
    ImageResult<Bitmap> loadBitmap(CloseableImage image, Bitmap.Config config, int maxPixels);
}
