/*
 * Static-only accessor; each call asks AppContext again and returns whatever context it holds at
 * that moment.
 */
package unnamed;

import android.content.Context;

import com.solrolor.lib.AppContext;

/** The app context, as AppContext hands it out. */
public final class ContextProvider {

    private ContextProvider() {
    }

    public static Context getContext() {
        return AppContext.getContext();
    }
}
