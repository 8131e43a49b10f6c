/*
 * Turns a list of views into ViewPager pages, returning each view as its own key so the identity
 * check in isViewFromObject finds it.
 */
package com.wechat.beauty.app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class GuideViewPagerAdapter extends PagerAdapter {
   private List<View> items;

   public GuideViewPagerAdapter(List<View> views) {
      items = views;
   }

   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
      ((ViewPager) container).removeView(items.get(position));
   }

   @Override
   public int getCount() {
      // A null list gives zero pages.
      return items != null ? items.size() : 0;
   }

   /**
    * Casts the container to ViewPager, so any other container type throws ClassCastException;
    * addView at index 0 puts the new page first among the container's children.
    */
   @Override
   public Object instantiateItem(ViewGroup container, int position) {
      ((ViewPager) container).addView(items.get(position), 0);
      return items.get(position);
   }

   @Override
   public boolean isViewFromObject(View view, Object object) {
      return view == object;
   }
}
