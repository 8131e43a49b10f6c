package unnamed;

import android.content.Context;

/** Picks the splash ad network: 0 CSJ, 2 GDT, any other value shows no ad. */
public class AdTypeResolver {
    private final Context context;
    private final int defaultAdType;

    public AdTypeResolver(Context context, int defaultAdType) {
        this.context = context;
        this.defaultAdType = defaultAdType;
    }

    public int resolveType() {
        return defaultAdType;
    }
}
