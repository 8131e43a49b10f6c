package com.solrolor.lib.bean;

public class GetSplashADResponse {

  private int isad;

  public int getIsad() {
    return isad;
  }

  // hidden-string decoders: hand back the argument
  public static String decode(String s) {
    return s;
  }
  public static String lookup(String s) {
    return s;
  }
}
