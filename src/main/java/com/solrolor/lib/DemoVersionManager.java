/*
 * Decides whether a new demo is due by comparing the app's versionCode with two saved versions:
 * one in AppDataCache and one in the DEMO_FILE_NAME file written through FileStore.
 */
package com.solrolor.lib;

import android.content.Context;

import unnamed.FileStore;
import unnamed.HostApplication;

/**
 * 检查新demo
 */
public class DemoVersionManager {
    public static final String DEMO_FILE_NAME = ".beautynewdemo";

    public static final String EMPTY_VALUE = "";

    public static boolean isNewDemoAvailable() {
        try {
            Context context = HostApplication.getInstance().getHostContext();
            int oldVersion = AppDataCache.getDemoVersion(context);
            int currentVersion = DeviceInfo.versionCode;
            int localDemoVersion = readDemoVersion();

            // Both saved versions must be lower: versionCode 12 with 10 in preferences and 12 in
            // the file gives false.
            if (currentVersion > oldVersion && currentVersion > localDemoVersion) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean saveVersion(int version) {
        // Writes only the file, never the preferences, and returns true whatever the write did.
        FileStore.write(EMPTY_VALUE + version, DEMO_FILE_NAME);
        return true;
    }

    public static int readDemoVersion() {
        try {

            String versionStr = FileStore.read(DEMO_FILE_NAME);
            // A missing file or non-numeric text makes parseInt throw, and the catch turns that
            // into 0.
            int version = Integer.parseInt(versionStr);
            return version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean isDemoActive() {
        return isNewDemoAvailable();
    }
}
