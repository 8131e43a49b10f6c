/*
 * Holds a single mutable static setting that other code assigns and reads.
 */
package com.solrolor.lib.pay;

/** WeChat Pay settings. */
public final class PayConfig {

    /**
     * The private constructor means the class is used only through its static field.
     */
    private PayConfig() {
    }

    /** The app's WeChat app id; it is hidden in the first commit (each server order carries the id too). */
    public static String wechatAppId = "";
}
