package com.solrolor.lib.bean;

/**
 * OrderInfoRequest plus the logged-in uid and token, for order queries made as a user.
 */
public class OrderInfoAppUserRequest extends OrderInfoRequest {

  private String uid;
  private String token;

  public void setUid(String uid) {
    this.uid = uid;
  }

  public void setToken(String token) {
    this.token = token;
  }

  // hidden-string decoder: hands back the argument
  public static String decode(String s) {
    // Returns its argument unchanged.
    return s;
  }
}
