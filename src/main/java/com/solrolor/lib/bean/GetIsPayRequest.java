/*
 * A request bean filled through thirteen setters and never read back here, since it has no
 * getters. decode, f, C and resolveText each return their argument unchanged.
 */
package com.solrolor.lib.bean;

public class GetIsPayRequest {

  private String packagename;
  /**
   * The only non-String field: left unset it stays 0, while unset String fields stay null.
   */
  private int vercode;
  private String channelid;
  private String uid;
  private String token;
  private String prepayId;
  private String pkey;
  private String imei;
  private String androidid;
  private String androidvername;
  private String brand;
  private String model;
  /**
   * Kept apart from imei and androidid; the caller decides which device value goes into each of
   * these fields.
   */
  private String uniqueid;

  public void setPackagename(String packagename) {
    this.packagename = packagename;
  }

  public void setVercode(int vercode) {
    this.vercode = vercode;
  }

  public void setChannelid(String channelid) {
    this.channelid = channelid;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setPrepayId(String prepayId) {
    this.prepayId = prepayId;
  }

  public void setPkey(String pkey) {
    this.pkey = pkey;
  }

  public void setImei(String imei) {
    this.imei = imei;
  }

  public void setAndroidid(String androidid) {
    this.androidid = androidid;
  }

  public void setAndroidvername(String androidvername) {
    this.androidvername = androidvername;
  }

  public void setBrand(String brand) {
    this.brand = brand;
  }

  public void setModel(String model) {
    this.model = model;
  }

  public void setUniqueid(String uniqueid) {
    this.uniqueid = uniqueid;
  }

  // hidden-string decoders: hand back the argument
  public static String decode(String s) {
    return s;
  }
  public static String f(String s) {
    return s;
  }
  public static String C(String s) {
    return s;
  }
  public static String resolveText(String s) {
    return s;
  }
}
