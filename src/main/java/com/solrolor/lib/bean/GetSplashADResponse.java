/*
 * Splash-ad answer made of an isad flag and an ordered list of pacing entries. AdTypeResolver
 * walks the list in order to pick the network for this start.
 */
package com.solrolor.lib.bean;

import java.util.List;

public class GetSplashADResponse {

  private int isad;
  /**
   * May be null or empty; AdTypeResolver then falls back to its default ad type.
   */
  private List<ProportionsBean> proportions;

  public int getIsad() {
    return isad;
  }

  /** The ad types of the splash position, in the order they are tried. */
  public List<ProportionsBean> getProportions() {
    return proportions;
  }

  /** The pacing of one ad type at a splash position. */
  public static class ProportionsBean {
    /**
     * This value is what AdTypeResolver returns when this entry's limiter allows a show.
     */
    private int adtype;
    private int proportion;
    private int intervaltime;
    private int frequency;

    public int getAdtype() {
      return adtype;
    }

    public int getProportion() {
      return proportion;
    }

    public int getIntervaltime() {
      return intervaltime;
    }

    public int getFrequency() {
      return frequency;
    }
  }

  // hidden-string decoders: hand back the argument
  public static String decode(String s) {
    return s;
  }
  /**
   * lookup and decode both return their argument unchanged.
   */
  public static String lookup(String s) {
    return s;
  }
}
