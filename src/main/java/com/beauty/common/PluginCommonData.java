/*
 * Holds the beauty settings as public static ints that any code in the process reads and writes
 * directly, with no locking and no persistence, so a value lasts until the process ends or a
 * preset overwrites it. The fields fall into groups by prefix: the NEW-prefixed ones, including
 * the eleven NEWSUPERBIGEYE0 to NEWSUPERBIGEYE10, and the older SUPERBIGEYE, BIGEYE and BeautyData
 * ones.
 */
package com.beauty.common;

/** Default values of the beauty settings, read by the lists and the renderers; presets overwrite them
 * (the starting values are InitParams' first preset, which the renderer applies). */
public class PluginCommonData {

    /**
     * Every NEW-prefixed field starts at 0, so until a preset is applied these settings all read
     * as zero.
     */
    public static int NEWFILTERTYPE = 0;
    public static int NEWSPECIALTYPE = 0;
    public static int NEWBodyData1 = 0;
    public static int NEWBodyData2 = 0;
    public static int NEWBodyData3 = 0;
    public static int NEWBodyData4 = 0;
    public static int NEWBodyData5 = 0;
    public static int NEWFILTERVALUE = 0;
    public static int NEWSUPERBIGEYE0 = 0;
    public static int NEWSUPERBIGEYE1 = 0;
    public static int NEWSUPERBIGEYE2 = 0;
    public static int NEWSUPERBIGEYE3 = 0;
    public static int NEWSUPERBIGEYE4 = 0;
    public static int NEWSUPERBIGEYE5 = 0;
    public static int NEWSUPERBIGEYE6 = 0;
    public static int NEWSUPERBIGEYE7 = 0;
    public static int NEWSUPERBIGEYE8 = 0;
    public static int NEWSUPERBIGEYE9 = 0;
    public static int NEWSUPERBIGEYE10 = 0;
    public static int NEWBeautyData1 = 0;
    public static int NEWBeautyData2 = 0;
    public static int NEWBeautyData3 = 0;
    public static int NEWBeautyData4 = 0;
    public static int NEWBeautyData5 = 0;
    public static int OpenSkip = 0;
    public static int SUPERBIGEYE1 = 0;
    public static int SUPERBIGEYE2 = 0;
    public static int SUPERBIGEYE3 = 0;
    public static int SUPERBIGEYE4 = 0;
    public static int SUPERBIGEYE5 = 0;
    public static int SUPERBIGEYE6 = 0;
    public static int DefaultFilter = 0;
    /**
     * This field, BeautyData2, BeautyData3, BIGEYE3, BIGEYE4 and BeautyData5 are the only ones
     * that start non-zero.
     */
    public static int BeautyData1 = 25;
    public static int BeautyData2 = 30;
    public static int BeautyData3 = 3;
    public static int BIGEYE1 = 0;
    public static int BIGEYE2 = 0;
    public static int BIGEYE3 = 100;
    public static int BIGEYE4 = 2;
    public static int SuperBeauty = 0;
    public static int BeautyData4 = 0;
    public static int BeautyData5 = 55;
    public static int BeautyData3_P = 0;
}
