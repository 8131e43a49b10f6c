/*
 * Upgrade answer: a status, a download url, an expected md5 and the offered version code, all
 * read-only.
 */
package com.solrolor.lib.bean;

public class UpgradeResponse {

  private int status;
  private String url;
  private String md5;
  private int vercode;

  public int getStatus() {
    return status;
  }

  public String getUrl() {
    return url;
  }

  public String getMd5() {
    return md5;
  }

  public int getVercode() {
    return vercode;
  }

  // hidden-string decoders: hand back the argument
  public static String lookup(String s) {
    // Returns its argument unchanged.
    return s;
  }
}
