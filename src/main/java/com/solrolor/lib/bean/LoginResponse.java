/*
 * Login answer with state, uid, token, username and nested order info; isAlive decides whether the
 * session can be used.
 */
package com.solrolor.lib.bean;

public class LoginResponse {

  private int state;
  private String uid;
  private String token;
  private String username;
  private OrderInfoResponse orderInfo;

  public int getState() {
    return state;
  }

  public String getUid() {
    return uid;
  }

  public String getToken() {
    return token;
  }

  public String getUsername() {
    return username;
  }

  public OrderInfoResponse getOrderInfo() {
    return orderInfo;
  }

  public boolean isAlive() {
    // Both uid and token must be non-null and non-empty. For example, uid "42" with a null token
    // gives false.
    return uid != null && !uid.isEmpty() && token != null && !token.isEmpty();
  }

  /**
   * Only uid, token and username have setters, so state and orderInfo keep their current values.
   */
  public void setUid(String uid) {
    this.uid = uid;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setUsername(String username) {
    this.username = username;
  }
}
