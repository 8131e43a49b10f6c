/*
 * Backs a ViewPager with a prepared list of views, adding a page's view to the container when it
 * is created and removing it when destroyed, with the view itself serving as the page key.
 */
package com.wechat.beauty.app.dialog.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {
   private List<View> items;

   public GuidePagerAdapter(List<View> views) {
      items = views;
   }

   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView(items.get(position));
   }

   @Override
   public int getCount() {
      // Reads size() directly, so the list passed in must not be null.
      return items.size();
   }

   @Override
   public Object instantiateItem(ViewGroup container, int position) {
      container.addView(items.get(position));
      return items.get(position);
   }

   @Override
   public boolean isViewFromObject(View view, Object object) {
      return view == object;
   }
}
