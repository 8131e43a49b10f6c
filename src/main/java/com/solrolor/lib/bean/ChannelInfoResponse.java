/*
 * A bean with private state, shareurl, sharedata and memotype fields, readable only through
 * getters, so the shown code never sets them; decode and decodeString return their argument.
 */
package com.solrolor.lib.bean;

public class ChannelInfoResponse {

  private int state;
  private String shareurl;
  private String sharedata;
  private int memotype;

  public int getState() {
    return state;
  }

  public String getShareurl() {
    return shareurl;
  }

  public String getSharedata() {
    return sharedata;
  }

  public int getMemotype() {
    return memotype;
  }

  // hidden-string decoders: hand back the argument
  public static String decode(String s) {
    return s;
  }
  public static String decodeString(String s) {
    return s;
  }
}
