/*
 * Serves a fixed list of page views to a ViewPager: instantiateItem attaches the view at a
 * position and returns it as the page key, isViewFromObject matches keys by identity, and
 * destroyItem detaches that same view.
 */
package com.wechat.beauty.app.dialog.gridview;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
   private List<View> items;

   public ViewPagerAdapter(List<View> views) {
      items = views;
   }

   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView(items.get(position));
   }

   @Override
   public int getCount() {
      // A null list yields zero pages rather than an exception.
      return items == null ? 0 : items.size();
   }

   @Override
   public Object instantiateItem(ViewGroup container, int position) {
      container.addView(items.get(position));
      return items.get(position);
   }

   @Override
   public boolean isViewFromObject(View view, Object obj) {
      return view == obj;
   }
}
