/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Each page is attached to the
 * container when the pager asks for it and detached when the pager drops it, and the view itself
 * serves as the page key.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Pager adapter over prebuilt page views for the support ViewPager (twin of gridview.ViewPagerAdapter). */
public class GridPagerAdapter extends PagerAdapter {
    private final List<View> pages;

    public GridPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Comparing identity works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }
}
