package com.solrolor.lib;

import android.content.Context;

import unnamed.HostApplication;

public class AppContext {

    public static Context getContext() {
        return HostApplication.getInstance().getHostContext();
    }

}
