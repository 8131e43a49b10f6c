/*
 * Logout answer type with no fields, so it carries no data.
 */
package com.solrolor.lib.bean;

public class UserlogoutResponse {

}
