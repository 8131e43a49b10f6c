/*
 * Loads images through Picasso, either into an ImageView or as a Bitmap, and reports the loaded
 * source through the caller's callback when one is given. The string overload of loadImage
 * branches on the SDK level. From Android Q it turns the string into a Uri with u78f.ށ and hands
 * off to the Uri overload. Below Q it loads the string returned by resolveUrl. loadBitmap always
 * loads the resolved string and reports a load or a failure with that same string.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.meiqia.meiqiasdk.util.u78f;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * 图片加载类
 */
public class PicassoImageLoader extends ImageLoader2 {

    @Override
    public void loadImage(Activity context,
                          final ImageView imageView,
                          String url,
                          @DrawableRes int placeHolder,
                          @DrawableRes int errorPlaceHolder,
                          int width, int height,
                          Callback callback) {
        // From Q onward every string takes the Uri path, so resolveUrl is not applied on that
        // branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri uri = u78f.ށ(context, url);
            loadImage(context, imageView, uri, placeHolder, errorPlaceHolder, width, height, callback);
        } else {
            // The resolved value is both loaded and passed to onImageLoaded, so the caller hears
            // back the string Picasso actually used, not the raw url.
            final String resolveUrl = resolveUrl(url);
            final Callback callbackRef = callback;
            Picasso.with(context)
                    .load(resolveUrl)
                    .֏(placeHolder)
                    .ؠ(errorPlaceHolder)
                    .ؠ(width, height)
                    .ނ()
                    .into(imageView, new unnamed.Callback.EmptyCallback() {
                        // Only this ֏ override reaches the caller's callback; the other
                        // EmptyCallback methods keep their inherited bodies, and a null callback
                        // is skipped.
                        @Override
                        public void ֏() {
                            if (callbackRef != null) {
                                callbackRef.onImageLoaded(imageView, resolveUrl);
                            }
                        }
                    });
        }
    }

    @Override
    protected void loadImage(Activity activity,
                             final ImageView imageView,
                             final Uri uri,
                             int placeHolder,
                             int errorPlaceHolder,
                             int width, int height,
                             final Callback callback) {
        Picasso.with(activity)
                .load(uri)
                .֏(placeHolder)
                .ؠ(errorPlaceHolder)
                .ؠ(width, height)
                .ނ()
                .into(imageView, new unnamed.Callback.EmptyCallback() {
                    @Override
                    public void ֏() {
                        if (callback != null) {
                            // The source reported is whatever u78f.֏ returns for the activity and
                            // Uri, not the Uri itself.
                            callback.onImageLoaded(imageView, u78f.֏(activity, uri));
                        }
                    }
                });
    }

    @Override
    public void loadBitmap(Context activity,
                           final String url,
                           final BitmapCallback callback) {

        final String resolveUrl = resolveUrl(url);
        // Loads against the application context of whatever Context is passed, not against that
        // Context itself.
        Picasso
                .with(activity.getApplicationContext())
                .load(resolveUrl)
                .into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                        if (callback != null) {
                            callback.onBitmapLoaded(resolveUrl, bitmap);
                        }
                    }

                    @Override
                    public void ֏(Drawable errorDrawable) {
                        if (callback != null) {
                            callback.onBitmapFailed(resolveUrl);
                        }
                    }

                    // Left empty, so this hook sends nothing to the BitmapCallback.
                    @Override
                    public void ؠ(Drawable placeHolderDrawable) {

                    }
                });
    }
}
