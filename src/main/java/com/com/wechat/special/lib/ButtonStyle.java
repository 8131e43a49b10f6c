package com.com.wechat.special.lib;

import android.graphics.drawable.Drawable;

public class ButtonStyle {
  public boolean enabled;
  public boolean checked;
  public boolean clickable;
  public int level;
  public Drawable background;
}
