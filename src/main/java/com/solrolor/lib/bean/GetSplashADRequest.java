/*
 * Request holder for the splash-ad query: package name, version code, channel, brand, model and
 * svername. It has setters only, and unset fields stay null or 0.
 */
package com.solrolor.lib.bean;

public class GetSplashADRequest {

  private String packagename;
  private int vercode;
  private String chanleid;
  private String brand;
  private String model;
  private String svername;

  public void setPackagename(String packagename) {
    this.packagename = packagename;
  }

  public void setVercode(int vercode) {
    this.vercode = vercode;
  }

  /**
   * chanleid is a String here, while the other request types keep it as an int.
   */
  public void setChanleid(String chanleid) {
    this.chanleid = chanleid;
  }

  public void setBrand(String brand) {
    this.brand = brand;
  }

  public void setModel(String model) {
    this.model = model;
  }

  public void setSvername(String svername) {
    this.svername = svername;
  }
}
