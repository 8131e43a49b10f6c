/*
 * Carries a feedback submission as a mutable bean of device, app and message fields, with one
 * getter and setter each and Java defaults (null, 0, 0L) for anything unset. It also has two
 * static string helpers that do not touch the fields: decodeXor applies a two-key XOR to a string,
 * and decode returns its input unchanged.
 */
package com.solrolor.lib.bean;

public class UserFeedbackRequest {

  private String androidver;
  private String bakid;
  private long baktime;
  private int chanleid;
  private String contactinfo;
  private String content;
  private String imei;
  private int isf;
  private String md5;
  private String model;
  private String packagename;
  private String uniqueid;
  private int vercode;

  public String getAndroidver() {
    return androidver;
  }

  public String getBakid() {
    return bakid;
  }

  public long getBaktime() {
    return baktime;
  }

  public int getChanleid() {
    return chanleid;
  }

  public String getContactinfo() {
    return contactinfo;
  }

  public String getContent() {
    return content;
  }

  public String getImei() {
    return imei;
  }

  public int getIsf() {
    return isf;
  }

  public String getMd5() {
    return md5;
  }

  public String getModel() {
    return model;
  }

  public String getPackagename() {
    return packagename;
  }

  public String getUniqueid() {
    return uniqueid;
  }

  public int getVercode() {
    return vercode;
  }

  public void setAndroidver(String androidver) {
    this.androidver = androidver;
  }

  public void setBakid(String bakid) {
    this.bakid = bakid;
  }

  public void setBaktime(long baktime) {
    this.baktime = baktime;
  }

  public void setChanleid(int chanleid) {
    this.chanleid = chanleid;
  }

  public void setContactinfo(String contactinfo) {
    this.contactinfo = contactinfo;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setImei(String imei) {
    this.imei = imei;
  }

  public void setIsf(int isf) {
    this.isf = isf;
  }

  public void setMd5(String md5) {
    this.md5 = md5;
  }

  public void setModel(String model) {
    this.model = model;
  }

  public void setPackagename(String packagename) {
    this.packagename = packagename;
  }

  public void setUniqueid(String uniqueid) {
    this.uniqueid = uniqueid;
  }

  public void setVercode(int vercode) {
    this.vercode = vercode;
  }

  /**
   * Casts the argument to String, so a non-String argument throws ClassCastException and null
   * throws NullPointerException at length(). The result is always the same length as the input.
   */
  public static String decodeXor(Object obj) {
    String str = (String) obj;
    int length = str.length();
    char[] chars = new char[length];
    // Walks from the last character toward the first, two at a time. The char at index i is XORed
    // with 60 and the one just before it with 37, so pairs are counted from the end: for a 3-char
    // input, indexes 2 and 0 use 60 and index 1 uses 37.
    for (int i = length - 1; i >= 0; i -= 2) {
      chars[i] = (char) (str.charAt(i) ^ 60);
      // With an odd length the first character is handled by the 60 step alone, and this check
      // stops index i-1 from reaching -1.
      if (i - 1 < 0)
        break;
      chars[i - 1] = (char) (str.charAt(i - 1) ^ 37);
    }
    return new String(chars);
  }

  // hidden-string decoder: hands back the argument
  public static String decode(String s) {
    return s;
  }
}
