/*
 * Feedback answer holding a status code and a message, both read-only.
 */
package com.solrolor.lib.bean;

public class UserFeedbackResponse {

  private int status;
  private String message;

  public int getStatus() {
    return status;
  }

  public String getMessage() {
    return message;
  }
}
