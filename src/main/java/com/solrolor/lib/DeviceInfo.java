/*
 * sync copies three inherited static values into this class's own fields at the moment it is
 * called, so those fields go stale until the next sync.
 */
package com.solrolor.lib;

/**
 * This version's name for unnamed.DeviceInfo: the same values, three of them under other names
 * (uniqueId = uuid, metaValue = the channel from meta-data, channel = the OAID sent as md5/pkey).
 */
public class DeviceInfo extends unnamed.DeviceInfo {
    public static String uniqueId;
    public static String metaValue;
    public static String channel;

    /** Called by unnamed.DeviceInfo after each init. */
    public static void sync() {
        uniqueId = uuid;
        // Qualified because this class's own channel field hides the inherited one.
        metaValue = unnamed.DeviceInfo.channel;
        channel = oaid;
    }
}
