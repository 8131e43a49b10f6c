/*
 * Bundles five request fields as a mutable bean with plain getters and setters. It also has the
 * same pair of static string helpers as the feedback bean, with different XOR keys.
 */
package com.solrolor.lib.bean;

public class UserlogoutRequest {


  /**
   * Unlike the other beans, the channel id here is a String, so callers set it as text rather than
   * as an int.
   */
  private String chanleid;
  private String packagename;
  private String token;
  private String uid;
  private int vercode;

  public String getChanleid() {
    return chanleid;
  }

  public String getPackagename() {
    return packagename;
  }

  public String getToken() {
    return token;
  }

  public String getUid() {
    return uid;
  }

  public int getVercode() {
    return vercode;
  }

  public void setChanleid(String chanleid) {
    this.chanleid = chanleid;
  }

  public void setPackagename(String packagename) {
    this.packagename = packagename;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  public void setVercode(int vercode) {
    this.vercode = vercode;
  }

  public static String decodeXor(Object obj) {
    String str = (String) obj;
    int length = str.length();
    char[] chars = new char[length];
    // Same back-to-front pairwise XOR as in the feedback bean, but the last char of each pair uses
    // key 115 and the one before it uses 62. An input of odd length ends on the 115 step for index
    // 0.
    for (int i = length - 1; i >= 0; i -= 2) {
      chars[i] = (char) (str.charAt(i) ^ 115);
      if (i - 1 < 0)
        break;
      chars[i - 1] = (char) (str.charAt(i - 1) ^ 62);
    }
    return new String(chars);
  }

  // hidden-string decoder: hands back the argument
  public static String decode(String s) {
    return s;
  }
}
