/*
 * Reads the stored splash answer from LoginInfoStore and walks its pacing entries in order. For
 * each entry it builds a SplashAdFrequencyLimiter from the entry and its index, and the first
 * entry reporting either allowed state decides the type.
 */
package unnamed;

import android.content.Context;

import com.solrolor.lib.bean.GetSplashADResponse;

import java.util.List;

/**
 * Picks the splash ad network (0 CSJ, 2 GDT): the first of the server's ad types whose show
 * limits (SplashAdFrequencyLimiter) allow a show now; -1 (no ad) when none does; the default type
 * when the server named none.
 */
public class AdTypeResolver {
    private final Context context;
    private final int defaultAdType;

    public AdTypeResolver(Context context, int defaultAdType) {
        this.context = context;
        this.defaultAdType = defaultAdType;
    }

    public int resolveType() {
        GetSplashADResponse response = LoginInfoStore.getSplashResponse(context);
        // A null answer and a null list are treated alike; both fall back to the default type, as
        // an empty list does.
        List<GetSplashADResponse.ProportionsBean> proportions = response == null ? null : response.getProportions();
        if (proportions == null || proportions.isEmpty()) {
            return defaultAdType;
        }
        for (int i = 0; i < proportions.size(); i++) {
            // A fresh limiter is made for every entry, and the loop index is passed along with the
            // entry.
            int status = new SplashAdFrequencyLimiter(context, proportions.get(i), i).checkAdStatus();
            if (status == SplashAdFrequencyLimiter.TYPE_ALLOWED || status == SplashAdFrequencyLimiter.TYPE_ALLOWED_SECOND) {
                return proportions.get(i).getAdtype();
            }
        }
        // Reached only when every entry is refused. For example, two entries that are both limited
        // give -1, not the default type.
        return -1;
    }
}
