/*
 * Gathers device and app identifiers into public static fields that other code reads once init or
 * initLite has run. init first settles a device id: a stored value, else the telephony id, else
 * (API 29+) a second preferences read, else a random id, and then saves it. Both methods then load
 * or create a stored uuid, read version, package, channel, brand, model, SDK level and OAID, and
 * set AppConfig flags from manifest metadata unless ActivityThreadProvider reports restricted.
 * initLite skips the device id, Android id, imei and flagJ. Both end by calling the library's
 * DeviceInfo.sync.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.beauty.common.SharedPreferencesUtils;

import java.util.Random;

/**
 * 设备相关数据采集
 */
public class DeviceInfo {
    /**
     * 设备数据
     */
    public static String deviceId;
    public static String model;
    public static String sdkVersion;
    public static String uuid;
    public static String brand;
    public static String androidId;
    public static String oaid;
    public static int versionCode;
    public static String versionName;
    public static String packageName;
    public static String channel;
    public static String identifier;
    /**
     * Copied from deviceId at the end of init; initLite leaves it as it was.
     */
    public static String imei;
    /**
     * Set from oaid by both init methods.
     */
    public static String extraInfo;
    /**
     * When non-empty, it replaces deviceId, uuid and androidId after they are read. It starts
     * empty, and nothing in this class assigns it.
     */
    private static String overrideValue = "";

    /**
     * 产生uuid
     */
    public static String generateUuid() {
        // Sixteen random characters followed by the current epoch milliseconds, so the length is
        // 16 plus the digit count of the clock value.
        return randomString(16) + System.currentTimeMillis();
    }

    /**
     * Same formula as generateUuid; init uses it as the last-resort device id.
     */
    public static String generateFallbackId() {
        return randomString(16) + System.currentTimeMillis();
    }

    /** MainActivity's name for init (it reads the phone's ids once permission is granted). */
    public static void initWithPhone(Context context) {
        // Delegates entirely to init, so both entry points do identical work.
        init(context);
    }

    /**
     * 初始化
     */
    public static void init(final Context context) {
        // A non-empty stored id skips the whole telephony lookup below.
        deviceId = (String) SharedPreferencesUtils.getParam(context, ConfigLoader.xorDecode(""), "");
        if (TextUtils.isEmpty(deviceId)) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringTableB.decode(""));
            // A null TelephonyManager or a throwing getDeviceId lands in the catch and leaves an
            // empty id. A null return is handled by the checks below.
            try {
                deviceId = tm.getDeviceId();
                if (!overrideValue.isEmpty())
                    deviceId = overrideValue;
            } catch (Exception e) {
                deviceId = "";
            }
            if (Build.VERSION.SDK_INT >= 29) {
                if (deviceId == null || deviceId.isEmpty()) {
                    deviceId = SharedPreferencesUtils.getParam(context, ConfigLoader.xorDecode(""), "").toString();
                }
            }
            // Whatever left the id null or empty, a random id replaces it, so deviceId is
            // non-empty after this block.
            if (deviceId == null || deviceId.isEmpty()) {
                deviceId = generateFallbackId();
            }
            // Persists the chosen id through the shared helper.
            SharedPreferencesUtils.setParam(context, StringTableB.decode(""), deviceId);
        }

        try {
            brand = Build.BRAND;
        } catch (Exception e) {
            brand = "";
        }
        // The uuid lives in its own preferences file. Any exception leaves uuid at its previous
        // value, because the catch is empty.
        try {
            SharedPreferences preferences = PrefsHelper.getPreferences(context, ConfigLoader.xorDecode(""));
            String uuidStr = preferences.getString(StringTableB.decode(""), "");
            // commit writes synchronously, so a newly generated uuid is on disk before uuid is
            // assigned.
            if (uuidStr.isEmpty()) {
                SharedPreferences.Editor editor = preferences.edit();
                uuidStr = generateUuid();
                editor.putString(ConfigLoader.xorDecode(""), uuidStr);
                editor.commit();
            }
            uuid = uuidStr;
            if (!overrideValue.isEmpty())
                uuid = overrideValue;
        } catch (Exception e) {
        }
        // Each helper falls back to 0 or "" when the package lookup fails.
        versionCode = getVersionCode(context);
        versionName = getVersionName(context);
        packageName = context.getPackageName();
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A positive integer channel wins, for example 12 becomes "12". Otherwise the string
            // entry is used. Null metaData makes getString throw, and channel becomes "".
            int mChannel = 0;
            try {
                mChannel = appInfo.metaData.getInt(StringTableB.decode(""), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mChannel > 0) {
                channel = String.valueOf(mChannel);
            } else {
                channel = appInfo.metaData.getString(ConfigLoader.xorDecode(""), "");
            }
        } catch (Exception ex) {
            channel = "";
            ex.printStackTrace();
        }

        // Stored as a decimal string, for example 29 becomes "29".
        sdkVersion = Build.VERSION.SDK_INT + "";
        try {
            androidId = (String) SharedPreferencesUtils.getParam(context, StringTableB.decode(""), "");
            // Only an empty cached value triggers a read of the system setting, which is then
            // cached.
            if (TextUtils.isEmpty(androidId)) {
                androidId = Settings.Secure.getString(context.getContentResolver(), ConfigLoader.xorDecode(""));
                SharedPreferencesUtils.setParam(context, StringTableB.decode(""), androidId);
            }
            // A value equal to one decoded constant is treated as no id and blanked.
            if (ConfigLoader.xorDecode("").equals(androidId)) {
                androidId = "";
            }
            if (!overrideValue.isEmpty()) androidId = overrideValue;
        } catch (Exception e) {
            androidId = "";
        }
        model = Build.MODEL;
        try {
            // Any failure while fetching the OAID leaves it as an empty string.
            oaid = OaidHelper.getOaid(context);
        } catch (Exception e) {
            oaid = "";
        }
        // paidFlag is true only when a string metadata entry, trimmed and lower-cased, equals a
        // decoded constant. Restricted mode, missing metadata or any exception forces it to false.
        if (!ActivityThreadProvider.getInstance().isRestricted()) {
            try {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                try {
                    AppConfig.paidFlag = ConfigLoader.xorDecode("").equals(appInfo.metaData.getString(StringTableB.decode("")).trim().toLowerCase());
                } catch (Exception e) {
                    e.printStackTrace();
                    AppConfig.paidFlag = false;
                }
            } catch (Exception ex) {
                AppConfig.paidFlag = false;
                ex.printStackTrace();
            }
        } else {
            AppConfig.paidFlag = false;
        }
        // flagJ is true only for an integer metadata value of exactly 1, so 2 gives false. A
        // missing key reads as 0 and also gives false.
        boolean restricted = ActivityThreadProvider.getInstance().isRestricted();
        if (!restricted) {
            try {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

                try {
                    AppConfig.flagJ = (appInfo.metaData.getInt(StringTableB.decode("")) == 1) ? true : false;
                } catch (Exception e) {
                    e.printStackTrace();
                    AppConfig.flagJ = false;
                }
            } catch (Exception ex) {
                AppConfig.flagJ = false;
                ex.printStackTrace();
            }
        } else {
            AppConfig.flagJ = false;
        }
        imei = deviceId;
        extraInfo = oaid;
        // Runs last, after every field above has been assigned.
        com.solrolor.lib.DeviceInfo.sync();
    }

    public static String generateLuhnNumber() {
        // Two random 7-digit blocks (1000000 to 9999999) form a 14-digit body. A check digit and a
        // decoded suffix are appended.
        String cardNumberWithoutCheckDigit = Integer.toString(1000000 + new Random().nextInt(9000000)) +
                Integer.toString(1000000 + new Random().nextInt(9000000));
        char[] cardNumArray = cardNumberWithoutCheckDigit.toCharArray();
        int sum1 = 0;
        int sum2 = 0;
        for (int i = 0; i < cardNumArray.length; i++) {
            int digit = Integer.parseInt("" + cardNumArray[i]);
            // With 14 digits and the check digit placed at index 14, doubling the odd indexes
            // doubles every second digit counting leftward from the check digit, as Luhn requires.
            if (i % 2 == 0) {
                sum1 += digit;
            } else {
                int product = 2 * digit;
                // Adds the digits of the doubled value, for example 7 doubles to 14, which adds up
                // to 1+4=5.
                sum2 += (product / 10) + (product % 10);
            }
        }
        int sum = sum1 + sum2;
        int modResult = sum % 10;
        // For example, a sum of 47 leaves 7, so the check digit is 3 and the total becomes 50. A
        // sum already divisible by 10 gets 0.
        int checkDigit = modResult == 0 ? 0 : (10 - modResult);
        return cardNumberWithoutCheckDigit + checkDigit + StringTableB.decode("");
    }

    public static String randomString(int count) {
        String str = StringTableB.decode("");
        Random random = new Random();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < count; ++i) {
            // Picks characters uniformly, with repetition, from the decoded alphabet. A count of 0
            // returns an empty string.
            int number = random.nextInt(str.length());
            buffer.append(str.charAt(number));
        }
        return buffer.toString();
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode(Context context) {
        try {
            //获取包管理器
            PackageManager packageManager = context.getPackageManager();
            //获取包信息
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            // Returns 0 on failure, so callers can't tell it apart from a real version code of 0.
            return 0;
        }
    }

    /**
     * 返回版本号名称
     */
    public static String getVersionName(Context context) {
        try {
            //获取包管理器
            PackageManager packageManager = context.getPackageManager();
            //获取包信息
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // Returns "" on failure. A successful lookup can still return null if the manifest has
            // no version name.
            return "";
        }
    }

    /**
     * 初始化，不读取设备号和 androidId
     *
     * @param context 上下文
     */
    public static void initLite(final Context context) {
        // Repeats init's steps without the device id, Android id and flagJ work. Those fields and
        // imei keep their earlier values, or null if init never ran.
        try {
            brand = Build.BRAND;
        } catch (Exception e) {
            brand = "";
        }
        try {
            SharedPreferences preferences = PrefsHelper.getPreferences(context, ConfigLoader.xorDecode(""));
            String uuidStr = preferences.getString(StringTableB.decode(""), "");
            if (uuidStr.isEmpty()) {
                SharedPreferences.Editor editor = preferences.edit();
                uuidStr = generateUuid();
                editor.putString(ConfigLoader.xorDecode(""), uuidStr);
                editor.commit();
            }
            uuid = uuidStr;
            if (!overrideValue.isEmpty())
                uuid = overrideValue;
        } catch (Exception e) {
        }
        versionCode = getVersionCode(context);
        versionName = getVersionName(context);
        packageName = context.getPackageName();
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            int mChannel = 0;
            try {
                mChannel = appInfo.metaData.getInt(StringTableB.decode(""), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mChannel > 0) {
                channel = String.valueOf(mChannel);
            } else {
                channel = appInfo.metaData.getString(ConfigLoader.xorDecode(""), "");
            }
        } catch (Exception ex) {
            channel = "";
            ex.printStackTrace();
        }
        sdkVersion = Build.VERSION.SDK_INT + "";
        model = Build.MODEL;
        try {
            oaid = OaidHelper.getOaid(context);
        } catch (Exception e) {
            oaid = "";
        }
        // Applies the same paidFlag rule as init.
        if (!ActivityThreadProvider.getInstance().isRestricted()) {
            try {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);


                try {
                    AppConfig.paidFlag = ConfigLoader.xorDecode("").equals(appInfo.metaData.getString(StringTableB.decode("")).trim().toLowerCase());
                } catch (Exception e) {
                    e.printStackTrace();
                    AppConfig.paidFlag = false;
                }
            } catch (Exception ex) {
                AppConfig.paidFlag = false;
                ex.printStackTrace();
            }
        } else {
            AppConfig.paidFlag = false;
        }
        // Unlike init, imei is not refreshed here.
        extraInfo = oaid;
        com.solrolor.lib.DeviceInfo.sync();
    }
}
