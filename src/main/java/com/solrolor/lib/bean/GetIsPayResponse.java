/*
 * Read-only holder of two int codes, state and ispay, each with a getter only.
 */
package com.solrolor.lib.bean;

public class GetIsPayResponse {

  private int state;
  private int ispay;

  public int getState() {
    return state;
  }

  public int getIspay() {
    return ispay;
  }
}
