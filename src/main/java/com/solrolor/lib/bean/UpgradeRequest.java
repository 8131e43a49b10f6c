/*
 * Upgrade-check request: the package name goes out under the JSON key "package", with channel and
 * version as ints.
 */
package com.solrolor.lib.bean;

import com.google.gson.annotations.SerializedName;

public class UpgradeRequest {

  /**
   * Named packageX because package is a Java keyword; the annotation keeps the name Gson uses.
   */
  @SerializedName("package")
  private String packageX;
  private int chanleid;
  private int ver;

  public void setPackageX(String packageX) {
    this.packageX = packageX;
  }

  public void setChanleid(int chanleid) {
    this.chanleid = chanleid;
  }

  public void setVer(int ver) {
    this.ver = ver;
  }

  // hidden-string decoders: hand back the argument
  public static String decode(String s) {
    return s;
  }
}
