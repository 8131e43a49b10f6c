/*
 * Persists the app's cached state in the one SharedPreferences file named by PREFS_NAME. Response
 * beans are stored as Gson JSON strings under one key per type through saveObject. They are read
 * back through readObject, whose typed wrappers return null for a missing, emptied or unparsable
 * entry. Flags, counters and timestamps go through PrefsHelper: each mark...Checked call stores
 * the current time, and the matching is...Expired call compares the elapsed time with a window the
 * caller supplies. Share-text helpers and hex conversion utilities sit alongside.
 */
package com.solrolor.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solrolor.lib.bean.ChanelMessageResponse;
import com.solrolor.lib.bean.ChannelInfoResponse;
import com.solrolor.lib.bean.GetSplashADResponse;
import com.solrolor.lib.bean.LoginResponse;
import com.solrolor.lib.bean.OrderInfoResponse;
import com.solrolor.lib.bean.UpgradeResponse;

import unnamed.AppFlags;
import unnamed.PrefsHelper;
import unnamed.StringDecoder;

public class AppDataCache {

    /**
     * Every key below shares this one file, so no two keys may have the same name or one entry
     * would overwrite the other.
     */
    private static final String PREFS_NAME = "beauty_data_save";//存储文件名

    private static final String ORDER_RESULT_KEY = "orderResult";

    private static final String ACCOUNT_RESULT_KEY = "accountResult";

    private static final String CHANNEL_INFO_KEY = "channelinfo";
    private static final String MESSAGE_INFO_KEY = "messageinfo";

    private static final String UPGRADE_RESULT_KEY = "upgradeResult";

    private static final String IS_UPGRADE_KEY = "isupgrade";

    /**
     * This key and the two other time keys hold millisecond timestamps; a value that was never
     * written reads as 0.
     */
    private static final String CHECK_UPGRADE_TIME_KEY = "checkupgradetime";

    private static final String CHECK_INFO_TIME_KEY = "checkinfotime";

    private static final String EXPIRE_TIME_KEY = "expiretime";

    private static final String LAST_NOTICE_ID_KEY = "lastnoticeid";


    private static final String PAY_CACHE_TIME_KEY = "paycachetime";

    /**
     * Stored as a plain string, not JSON; getKfInfo returns "" when it is absent.
     */
    private static final String KF_INFO_KEY = "kfinfo";

    private static final String DEMO_VERSION_KEY = "demoversion";

    private static final String SPLASH_AD_KEY = "splashad";//启动页广告缓存

    public static void saveMessageInfo(Context context, ChanelMessageResponse chanelMessageResponse) {
        saveObject(context, chanelMessageResponse, MESSAGE_INFO_KEY);
    }

    public static ChanelMessageResponse getMessageInfo(Context context) {
        try {
            return (ChanelMessageResponse) readObject(context, MESSAGE_INFO_KEY, ChanelMessageResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * PaymentMode.mode 2 selects the old content and any other mode the current content, which is
     * returned only if it is longer than 50 characters. A 40-character text, a null response or
     * any exception all give "", so this never returns null.
     */
    public static String getChannelMessageContent() {
        try {
            ChanelMessageResponse messageResponse = getMessageInfo(AppContext.getContext());
            if (messageResponse != null) {
                String content = PaymentMode.mode == 2 ? messageResponse.getOldcontent() : messageResponse.getContent();
                if (content != null && !content.isEmpty() && content.length() > 50) {
                    return content;
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static void saveChannelInfo(Context context, ChannelInfoResponse channelInfoResponse) {
        saveObject(context, channelInfoResponse, CHANNEL_INFO_KEY);
    }

    public static ChannelInfoResponse getChannelInfo(Context context) {
        try {
            return (ChannelInfoResponse) readObject(context, CHANNEL_INFO_KEY, ChannelInfoResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void saveSplashAd(Context context, GetSplashADResponse response) {
        saveObject(context, response, SPLASH_AD_KEY);
    }

    public static GetSplashADResponse getSplashAd(Context context) {
        try {
            return (GetSplashADResponse) readObject(context, SPLASH_AD_KEY, GetSplashADResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A non-empty URL returns true without checking the data. A null URL, or an empty URL with
     * null data, makes isEmpty throw, and the catch then reports false.
     */
    public static Boolean hasShareInfo(Context context) {
        ChannelInfoResponse channelInfo = getChannelInfo(context);
        if (channelInfo == null) {
            return false;
        }
        try {
            if (channelInfo.getShareurl().isEmpty() && channelInfo.getSharedata().isEmpty()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The AppFlags default is used only when no channel info is cached; a cached response returns
     * its own share data even if that is null or empty.
     */
    public static String getShareData(Context context) {
        ChannelInfoResponse channelInfoResponse = getChannelInfo(context);
        if (channelInfoResponse == null) {
            return AppFlags.DEFAULT_SHARE_DATA;
        } else {
            return channelInfoResponse.getSharedata();
        }
    }

    public static String getShareUrl(Context context) {
        ChannelInfoResponse channelInfoResponse = getChannelInfo(context);
        if (channelInfoResponse == null) {
            return AppFlags.DEFAULT_SHARE_URL;
        } else {
            return channelInfoResponse.getShareurl();
        }
    }

    /**
     * Reads the channel info twice, once for each part, and joins the share data and URL with a
     * separator produced by StringDecoder.decode.
     */
    public static String getShareContent(Context context) {
        return getShareData(context) + StringDecoder.decode("]") + getShareUrl(context);
    }

    public static void saveAccount(Context context, LoginResponse loginResponse) {
        saveObject(context, loginResponse, ACCOUNT_RESULT_KEY);
    }

    public static LoginResponse getAccount(Context context) {
        try {
            return (LoginResponse) readObject(context, ACCOUNT_RESULT_KEY, LoginResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sets endtime to the current time plus mfday times 1000, so mfday is treated as seconds. For
     * mfday 86400 saved at time T, endtime is T + 86,400,000; an mfday of -1 gives T − 1000. The
     * argument is changed in place, and a null one throws because getMfday runs outside
     * saveObject's catch.
     */
    public static void saveOrderInfo(Context context, OrderInfoResponse orderInfoResponse) {
        long mfday = orderInfoResponse.getMfday();
        long endTime = System.currentTimeMillis() + mfday * 1000;
        orderInfoResponse.setEndtime(endTime);
        saveObject(context, orderInfoResponse, ORDER_RESULT_KEY);
    }

    public static OrderInfoResponse getOrderInfo(Context context) {
        try {
            return (OrderInfoResponse) readObject(context, ORDER_RESULT_KEY, OrderInfoResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isUpgrade(Context context) {
        return PrefsHelper.getBoolean(context, PREFS_NAME, IS_UPGRADE_KEY, false);
    }

    public static void setUpgrade(Context context, boolean isUpgrade) {
        PrefsHelper.putBoolean(context, PREFS_NAME, IS_UPGRADE_KEY, isUpgrade);
    }

    public static void saveUpgradeResult(Context context, UpgradeResponse upgradeResponse) {
        saveObject(context, upgradeResponse, UPGRADE_RESULT_KEY);
    }

    public static UpgradeResponse getUpgradeResult(Context context) {
        try {
            return (UpgradeResponse) readObject(context, UPGRADE_RESULT_KEY, UpgradeResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A check that was never marked reads as 0, so the first call reports expired for any positive
     * window. Marked 30 minutes ago with validTime 3,600,000, the test is 1,800,000 > 3,600,000,
     * which is false.
     */
    public static boolean isUpgradeCheckExpired(Context context, int validTime) {
        long cacheTime = PrefsHelper.getLong(context, PREFS_NAME, CHECK_UPGRADE_TIME_KEY, 0);
        return System.currentTimeMillis() - cacheTime > validTime;
    }

    public static void markUpgradeChecked(Context context) {
        PrefsHelper.putLong(context, PREFS_NAME, CHECK_UPGRADE_TIME_KEY, System.currentTimeMillis());
    }

    /**
     * Same comparison, against the timestamp written by markInfoChecked.
     */
    public static boolean isInfoCheckExpired(Context context, int validTime) {
        long cacheTime = PrefsHelper.getLong(context, PREFS_NAME, CHECK_INFO_TIME_KEY, 0);
        return System.currentTimeMillis() - cacheTime > validTime;
    }


    /**
     * Same comparison, against the timestamp written by markPayChecked.
     */
    public static boolean isPayCacheExpired(Context context, int validTime) {
        long cacheTime = PrefsHelper.getLong(context, PREFS_NAME, PAY_CACHE_TIME_KEY, 0);
        return System.currentTimeMillis() - cacheTime > validTime;
    }

    public static void markPayChecked(Context context) {
        PrefsHelper.putLong(context, PREFS_NAME, PAY_CACHE_TIME_KEY, System.currentTimeMillis());
    }

    public static void markInfoChecked(Context context) {
        PrefsHelper.putLong(context, PREFS_NAME, CHECK_INFO_TIME_KEY, System.currentTimeMillis());
    }

    /**
     * Returns 0 when nothing was saved, so DemoVersionManager treats any positive versionCode as
     * newer.
     */
    public static int getDemoVersion(Context context) {
        return PrefsHelper.getInt(context, PREFS_NAME, DEMO_VERSION_KEY, 0);
    }

    public static void saveDemoVersion(Context context, int version) {
        PrefsHelper.putInt(context, PREFS_NAME, DEMO_VERSION_KEY, version);
    }

    public static int getLastNoticeId(Context context) {
        return PrefsHelper.getInt(context, PREFS_NAME, LAST_NOTICE_ID_KEY, 0);
    }

    public static void saveLastNoticeId(Context context, int version) {
        PrefsHelper.putInt(context, PREFS_NAME, LAST_NOTICE_ID_KEY, version);
    }

    public static void saveKfInfo(Context context, String kfInfo) {
        PrefsHelper.putString(context, PREFS_NAME, KF_INFO_KEY, kfInfo);
    }

    public static String getKfInfo(Context context) {
        return PrefsHelper.getString(context, PREFS_NAME, KF_INFO_KEY, "");
    }

    /**
     * 清除token
     *
     * @param context
     */
    public static void clearLoginToken(Context context) {
        // Blanks the token and uid and writes the account back, so its other fields stay cached.
        // With no cached account, readObject returns null, setToken throws, and the catch leaves
        // storage unchanged.
        try {
            LoginResponse loginResponse = (LoginResponse) readObject(context, ACCOUNT_RESULT_KEY, LoginResponse.class);
            loginResponse.setToken("");
            loginResponse.setUid("");
            saveAccount(context, loginResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the key is absent, when its value is empty (as clearAccount leaves it),
     * and on any read or Gson parse failure. Callers cast the result to clz's type. The file is
     * opened through com.beauty.common.PrefsHelper, not the imported PrefsHelper.
     */
    public static Object readObject(Context context, String key, Class clz) {
        try {
            SharedPreferences sp = com.beauty.common.PrefsHelper.getPreferences(context, PREFS_NAME);
            if (sp.contains(key)) {
                String json = sp.getString(key, "");
                if (TextUtils.isEmpty(json)) {
                    return null;
                } else {
                    return new Gson().fromJson(json, clz);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes an empty string instead of removing the key; readObject then returns null for it.
     * commit writes before returning.
     */
    public static void clearAccount(Context context) {//清空accountResult字段
        try {
            SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(ACCOUNT_RESULT_KEY, "");
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces whatever was stored under key. Failures are printed and swallowed, so callers
     * cannot tell whether the save happened.
     */
    public static void saveObject(Context context, Object object, String key) {
        try {
            SharedPreferences sp = com.beauty.common.PrefsHelper.getPreferences(context, PREFS_NAME);
            SharedPreferences.Editor editor = sp.edit();
            Gson gson = new Gson();
            editor.putString(key, gson.toJson(object));
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each byte becomes two uppercase hex digits. Masking with 0xFF maps negative bytes to 0–255,
     * so {0x0A, (byte) 0xFF} yields "0AFF".
     */
    public static String bytesToHex(byte[] data) {
        if (data == null) {
            return null;
        }
        int len = data.length;
        String str = "";
        if (len == 0) {
            return str;
        } else {
            StringBuffer sb = new StringBuffer(data.length);
            String sTemp;
            for (int i = 0; i < len; i++) {
                sTemp = Integer.toHexString(0xFF & data[i]);
                // toHexString drops leading zeros, so 10 gives "a", which is padded and
                // upper-cased to "0A".
                if (sTemp.length() < 2)
                    sb.append(0);
                sb.append(sTemp.toUpperCase());
            }
            return sb.toString();
        }
    }

    /**
     * Input is upper-cased and trimmed. An odd length or any non-hex character returns null, and a
     * null input throws. Example: "1a" becomes "1A", giving 1*16 + 10 = 26.
     */
    public static byte[] hexToBytes(String hexString) {
        hexString = hexString.toUpperCase().trim();
        if (hexString.length() % 2 != 0) {
            return null;
        }
        byte[] retData = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length(); i++) {
            int int_ch; // 两位16进制数转化后的10进制数
            char hex_char1 = hexString.charAt(i); ////两位16进制数中的第一位(高位*16)
            int int_ch1;
            if (hex_char1 >= '0' && hex_char1 <= '9')
                int_ch1 = (hex_char1 - 48) * 16; // 0 的Ascll为48
            else if (hex_char1 >= 'A' && hex_char1 <= 'F')
                int_ch1 = (hex_char1 - 55) * 16; // A 的Ascll为65，减55得10
            else
                return null;
            // The index advances twice per pair, once here and once in the for header. After this
            // line i is odd, so i / 2 is the pair's index: characters 0 and 1 go to byte 0,
            // characters 2 and 3 to byte 1.
            i++;
            char hex_char2 = hexString.charAt(i); ///两位16进制数中的第二位(低位)
            int int_ch2;
            if (hex_char2 >= '0' && hex_char2 <= '9')
                int_ch2 = (hex_char2 - 48); // 0 的Ascll为48
            else if (hex_char2 >= 'A' && hex_char2 <= 'F')
                int_ch2 = hex_char2 - 55; // A 的Ascll为65，减55得10
            else
                return null;
            int_ch = int_ch1 + int_ch2;
            retData[i / 2] = (byte) int_ch;//将转化后的数放入Byte里
        }
        return retData;
    }
}
