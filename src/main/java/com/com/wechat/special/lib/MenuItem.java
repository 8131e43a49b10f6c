/*
 * Plain data holder for one menu entry: its icon, title and selected flag.
 */
package com.com.wechat.special.lib;

import android.graphics.drawable.Drawable;

public class MenuItem {
    public Drawable icon;
    public String title;
    public boolean selected;
}
