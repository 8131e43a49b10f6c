package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/** Loads an image from the app's assets by file name; also decodes hidden strings (handed back as given). */
public final class DrawableLoader2 {

    private DrawableLoader2() {
    }

    public static Drawable load(Context context, String name) {
        try {
            InputStream is = context.getAssets().open(name);
            try {
                return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(is));
            } finally {
                is.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static Drawable loadDrawable(Context context, String name) {
        return load(context, name);
    }

    public static String decode(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }
}
