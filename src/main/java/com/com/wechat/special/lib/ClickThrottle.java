package com.com.wechat.special.lib;

/** The screens' name for the app's double-tap guard. */
public class ClickThrottle extends unnamed.ClickThrottle {
}
