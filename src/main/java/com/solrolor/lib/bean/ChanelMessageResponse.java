/*
 * A bean with private state, content and oldcontent fields, exposed through getters only;
 * decodeString returns its argument.
 */
package com.solrolor.lib.bean;

public class ChanelMessageResponse {

  private int state;
  private String content;
  private String oldcontent;

  public int getState() {
    return state;
  }

  public String getContent() {
    return content;
  }

  public String getOldcontent() {
    return oldcontent;
  }

  // hidden-string decoders: hand back the argument
  public static String decodeString(String s) {
    return s;
  }
}
