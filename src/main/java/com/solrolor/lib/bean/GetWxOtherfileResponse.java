/*
 * File-info answer: a state code, a download URL in furl, an expected md5 and a usemd5 switch, all
 * read-only.
 */
package com.solrolor.lib.bean;

public class GetWxOtherfileResponse {

  private int state;
  private String furl;
  private String md5;
  private int usemd5;

  public int getState() {
    return state;
  }

  public String getFurl() {
    return furl;
  }

  public String getMd5() {
    return md5;
  }

  public int getUsemd5() {
    return usemd5;
  }

  // hidden-string decoders: hand back the argument
  public static String decode(String s) {
    // Returns its argument unchanged.
    return s;
  }
}
