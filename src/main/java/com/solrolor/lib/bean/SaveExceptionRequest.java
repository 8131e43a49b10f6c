/*
 * Holds the fields of an error report as a mutable bean with one getter and setter per field and
 * no validation. Unset fields keep Java defaults: null for strings and 0 for ints. When Gson
 * serializes it, each field name is its JSON key, except packageX.
 */
package com.solrolor.lib.bean;

import com.google.gson.annotations.SerializedName;

public class SaveExceptionRequest {

  private String androidvercode;
  private int appvercode;
  private int chanleid;
  private String errormsg;
  private String imei;
  private String machinemac;
  private String md5;
  private String model;
  /**
   * package is a reserved word in Java, so the field is named packageX while Gson reads and writes
   * it under the JSON key package. Renaming the field keeps the JSON the same, but changing the
   * annotation value changes it.
   */
  @SerializedName("package")
  private String packageX;
  private int type;
  private String uniqueid;
  private String ver;

  public String getAndroidvercode() {
    return androidvercode;
  }

  public int getAppvercode() {
    return appvercode;
  }

  public int getChanleid() {
    return chanleid;
  }

  public String getErrormsg() {
    return errormsg;
  }

  public String getImei() {
    return imei;
  }

  public String getMachinemac() {
    return machinemac;
  }

  public String getMd5() {
    return md5;
  }

  public String getModel() {
    return model;
  }

  public String getPackageX() {
    return packageX;
  }

  public int getType() {
    return type;
  }

  public String getUniqueid() {
    return uniqueid;
  }

  public String getVer() {
    return ver;
  }

  public void setAndroidvercode(String androidvercode) {
    this.androidvercode = androidvercode;
  }

  public void setAppvercode(int appvercode) {
    this.appvercode = appvercode;
  }

  public void setChanleid(int chanleid) {
    this.chanleid = chanleid;
  }

  public void setErrormsg(String errormsg) {
    this.errormsg = errormsg;
  }

  public void setImei(String imei) {
    this.imei = imei;
  }

  public void setMachinemac(String machinemac) {
    this.machinemac = machinemac;
  }

  public void setMd5(String md5) {
    this.md5 = md5;
  }

  public void setModel(String model) {
    this.model = model;
  }

  public void setPackageX(String packageX) {
    this.packageX = packageX;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setUniqueid(String uniqueid) {
    this.uniqueid = uniqueid;
  }

  public void setVer(String ver) {
    this.ver = ver;
  }
}
