/*
 * Write-only request holder for an order-state query. It carries device, build and channel details
 * plus the stored purchase state in bakid, baktime and isf. OrderInfoAppUserRequest extends it
 * with user credentials.
 */
package com.solrolor.lib.bean;

public class OrderInfoRequest {

  private String packagename;
  private int vercode;
  private String uniqueid;
  private String imei;
  private int chanleid;
  private String androidver;
  private String model;
  private String md5;
  private String brand;
  private String svername;
  /**
   * When left unset, bakid, baktime and isf stay null, 0 and 0 in that order.
   */
  private String bakid;
  private long baktime;
  private int isf;

  public void setPackagename(String packagename) {
    this.packagename = packagename;
  }

  public void setVercode(int vercode) {
    this.vercode = vercode;
  }

  public void setUniqueid(String uniqueid) {
    this.uniqueid = uniqueid;
  }

  public void setImei(String imei) {
    this.imei = imei;
  }

  public void setChanleid(int chanleid) {
    this.chanleid = chanleid;
  }

  public void setAndroidver(String androidver) {
    this.androidver = androidver;
  }

  public void setModel(String model) {
    this.model = model;
  }

  public void setMd5(String md5) {
    this.md5 = md5;
  }

  public void setBrand(String brand) {
    this.brand = brand;
  }

  public void setSvername(String svername) {
    this.svername = svername;
  }

  public void setBakid(String bakid) {
    this.bakid = bakid;
  }

  public void setBaktime(long baktime) {
    this.baktime = baktime;
  }

  public void setIsf(int isf) {
    this.isf = isf;
  }

  // hidden-string decoders: hand back the argument
  public static String decode(String s) {
    // decode and get both return their argument unchanged.
    return s;
  }
  public static String get(String s) {
    return s;
  }
}
