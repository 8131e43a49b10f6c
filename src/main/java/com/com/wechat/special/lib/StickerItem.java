/*
 * A plain mutable holder: StickerManager sets the flags and StickerAdapter reads them to draw each
 * cell.
 */
package com.com.wechat.special.lib;

import android.graphics.drawable.Drawable;

/** A sticker cell of the effect dialog: whether it is picked, being fetched (and how far) or still to be fetched; its icon. */
public class StickerItem {
  public boolean selected;
  public boolean downloading;
  public boolean needsDownload;
  public int progress;
  public Drawable icon;
}
