/*
 * Resolves an image resource by name at run time and loads it with the context's theme. The
 * resource package is taken from the launcher mipmap, so every lookup searches the package that
 * owns that R class. loadDrawableByName and load are plain aliases of loadDrawable.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.jalsavel.lib.R;

/** Loads an image of the app's resources by its name: a mipmap first, then a drawable. */
public final class DrawableLoader {

    private DrawableLoader() {
    }

    /** Returns null when the app has no image of that name. */
    public static Drawable loadDrawable(Context context, String name) {
        Resources res = context.getResources();
        // getIdentifier needs a package name, and reading it from a known resource ties the lookup
        // to that resource's package rather than to the context's own package name.
        String pkg = res.getResourcePackageName(R.mipmap.ic_launcher);
        int id = res.getIdentifier(name, "mipmap", pkg);
        // getIdentifier returns 0 when nothing matches, so a miss among mipmaps falls through to
        // drawables, and a mipmap of the same name always wins.
        if (id == 0) {
            id = res.getIdentifier(name, "drawable", pkg);
        }
        return id == 0 ? null : res.getDrawable(id, context.getTheme());
    }

    public static Drawable loadDrawableByName(Context context, String name) {
        return loadDrawable(context, name);
    }

    public static Drawable load(Context context, String name) {
        return loadDrawable(context, name);
    }
}
