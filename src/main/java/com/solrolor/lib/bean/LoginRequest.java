/*
 * Adds mcode to every inherited code-request field; if mcode is never set, it stays null.
 */
package com.solrolor.lib.bean;

/** Login request: the code request's fields and the SMS code. */
public class LoginRequest extends GetVerificationCodeRequest {

  private String mcode;

  public void setMcode(String mcode) {
    this.mcode = mcode;
  }
}
