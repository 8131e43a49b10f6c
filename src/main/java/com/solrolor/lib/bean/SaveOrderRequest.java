/*
 * Request holder for an order, written and read with Gson. It carries device and app details, a
 * type code and a machine MAC, and has setters only.
 */
package com.solrolor.lib.bean;

import com.google.gson.annotations.SerializedName;

public class SaveOrderRequest {

  /**
   * Gson uses the JSON name "package" for this field; the Java name is packageX because package is
   * a reserved word.
   */
  @SerializedName("package")
  private String packageX;
  private String uniqueid;
  private String imei;
  private int chanleid;
  /**
   * ver is a String here but an int in UpgradeRequest.
   */
  private String ver;
  private String model;
  private int type;
  private String machinemac;
  private String md5;
  /**
   * appvercode holds the numeric version, separate from the text ver above.
   */
  private int appvercode;
  private String brand;
  private String svername;

  public void setPackageX(String packageX) {
    this.packageX = packageX;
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

  public void setVer(String ver) {
    this.ver = ver;
  }

  public void setModel(String model) {
    this.model = model;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setMachinemac(String machinemac) {
    this.machinemac = machinemac;
  }

  public void setMd5(String md5) {
    this.md5 = md5;
  }

  public void setAppvercode(int appvercode) {
    this.appvercode = appvercode;
  }

  public void setBrand(String brand) {
    this.brand = brand;
  }

  public void setSvername(String svername) {
    this.svername = svername;
  }

  // hidden-string decoders: hand back the argument
  public static String decode(String s) {
    // Returns its argument unchanged.
    return s;
  }
}
