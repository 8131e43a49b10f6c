/*
 * Answer to a code request, with a state code and mfday, both read-only.
 */
package com.solrolor.lib.bean;

public class GetVerificationCodeResponse {

  private int state;
  private int mfday;

  public int getState() {
    return state;
  }

  public int getMfday() {
    return mfday;
  }

  // hidden-string decoders: hand back the argument
  public static String decode(String s) {
    // Each of the three static methods below returns its argument unchanged.
    return s;
  }
  public static String decodeString(String s) {
    return s;
  }
  public static String getBuglyAppId(String s) {
    return s;
  }
}
