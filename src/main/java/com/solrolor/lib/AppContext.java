/*
 * Static accessors that return the host context from the HostApplication singleton; the four
 * methods are interchangeable aliases of the same lookup.
 */
package com.solrolor.lib;

import android.content.Context;

import unnamed.HostApplication;

public class AppContext {

    public static Context getContext() {
        return HostApplication.getInstance().getHostContext();
    }

    public static Context get() {
        return getContext();
    }

    public static Context resolve() {
        return getContext();
    }

    public static Context init() {
        return getContext();
    }

}
