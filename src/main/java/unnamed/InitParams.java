/*
 * Saves, checks and parses a preset string of named float values kept under the initparams
 * preference key, and sets fixed beauty presets in PluginCommonData.
 */
package unnamed;

import android.content.Context;

import com.beauty.common.PluginCommonData;
import com.beauty.common.SharedPreferencesUtils;

import java.util.HashMap;

public class InitParams {
    /**
     * Returns null when nothing is saved or the saved text does not parse.
     */
    public static HashMap<String, Float> getInitParams(Context context){
        String initParams = (String) SharedPreferencesUtils.getParam(context, "initparams", "");

        if(!initParams.isEmpty()) {
            HashMap<String, Float> params = InitParams.parseInitParams(context, initParams);

            if(params != null)
                return params;
        }
        return null;
    }

    // 格式: key:value|key:value
    public static HashMap<String, Float> parseInitParams(Context context, String str){
        // Format key:value|key:value, e.g. "blur:0.5|white:0.3" gives {blur=0.5, white=0.3}. A
        // piece with an empty key, no colon or a non-numeric value makes the whole result null, as
        // does an empty input; a repeated key keeps its last value, and text after a second colon
        // is ignored.
        try {
            HashMap<String, Float> result = new HashMap<>();
            // The backslash escapes the bar because split takes a regular expression.
            String[] sStrs = str.split("\\" + "|");
            for (int i = 0; i < sStrs.length; i++) {
                String[] sStr = sStrs[i].split(":");
                String key = sStr[0];
                float f = Float.parseFloat(sStr[1]);

                if (key.isEmpty())
                    return null;

                // 缓存中间结果
                result.put(key, f);
            }

            if (result.size() > 0)
                return result;
            else
                return null;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * True for any non-empty saved string, even one parseInitParams would reject.
     */
    public static boolean hasInitParams(Context context){
        try {
            String initParams = (String) SharedPreferencesUtils.getParam(context, "initparams", "");

            if(!initParams.isEmpty())
                return true;
        } catch (Exception e) {

        }
        return false;
    }




    /**
     * Index 1 selects one fixed set of values; every other index selects the second set.
     */
    public static void applyBeautyPreset(Context context, int index) {
        if (index == 1) {
            PluginCommonData.BeautyData1 = 25;
            PluginCommonData.BeautyData2 = 30;
            PluginCommonData.BeautyData3 = 3;
            PluginCommonData.BeautyData4 = 0;
            PluginCommonData.BeautyData5 = 55;
            PluginCommonData.BIGEYE1 = 0;
            PluginCommonData.BIGEYE2 = 0;
            PluginCommonData.BIGEYE3 = 100;
            PluginCommonData.BIGEYE4 = 2;
        } else {
            PluginCommonData.BeautyData1 = 0;
            PluginCommonData.BeautyData2 = 0;
            PluginCommonData.BeautyData3 = 4;
            PluginCommonData.BeautyData4 = 0;
            PluginCommonData.BeautyData5 = 20;

            PluginCommonData.BIGEYE1 = 0;
            PluginCommonData.BIGEYE2 = 0;
            PluginCommonData.BIGEYE3 = 0;
            PluginCommonData.BIGEYE4 = 0;
        }
    }

    public static void saveInitParams(Context context, String str){
        try {
            SharedPreferencesUtils.setParam(context, "initparams", str);
        } catch (Exception e) {

        }
    }
}
