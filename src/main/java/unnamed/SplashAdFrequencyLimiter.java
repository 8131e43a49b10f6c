/*
 * Decides whether a splash ad may show at a given position, using counters kept in
 * SharedPreferences through PrefsHelper. The constructor copies the limits for one ad type from a
 * ProportionsBean. checkAdStatus checks a total count, then a minimum interval, then a per-day
 * count. Only when all three checks pass does it store the new counts and the show time.
 */
package unnamed;

import android.content.Context;

import com.solrolor.lib.bean.GetSplashADResponse;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @ClassName SplashAdFrequencyLimiter
 * @Description: 控制频率
 */
public class SplashAdFrequencyLimiter {

    /**
     * Result codes returned by checkAdStatus.
     */
    public static final int TYPE_ALLOWED = 1;
    public static final int TYPE_ALLOWED_SECOND = 2;
    public static final int TYPE_FREQUENCY_CAP = 3;
    public static final int TYPE_DAILY_CAP = 4;
    private Context context;
    public int position;
    public int adType;
    public int proportion;
    public int intervalSeconds;
    public int frequency;

    public SplashAdFrequencyLimiter(Context context, GetSplashADResponse.ProportionsBean proportionsBean, int position) {
        this.context = context;
        this.position = position;
        this.adType = proportionsBean.getAdtype();
        this.proportion = proportionsBean.getProportion();
        this.intervalSeconds = proportionsBean.getIntervaltime();
        this.frequency = proportionsBean.getFrequency();
    }

    /**
     * The date pattern comes from TextDecoder.decode. The resulting string is part of the per-day
     * counter key, so each distinct formatted date gets its own count.
     */
    public static String formatDate(long date) {
        Date today = new Date(date);
        DateFormat df = new SimpleDateFormat(TextDecoder.decode(""));
        return df.format(today);
    }

    public int checkAdStatus() {
        // 判断类型数量
        int totalCount = PrefsHelper.getInt(context, TextDecoder.decode(""), PermissionDialogManager.decode("") + position + TextDecoder.decode("") + adType, 0);
        // Example: with proportion 3, once three shows have been recorded for this position and ad
        // type, every later call returns TYPE_DAILY_CAP.
        if (totalCount >= proportion) {
            return TYPE_DAILY_CAP;
        }

        long lastShowTime = PrefsHelper.getLong(context, PermissionDialogManager.decode(""), TextDecoder.decode("") + position, 0L);

        // 判断时间间隔
        long now = System.currentTimeMillis();
        // Example: intervalSeconds 30 and the last show 10 s ago give 10000 - 30000 = -20000, so
        // the result is 1 and nothing is stored. When no show time has been stored, the default of
        // 0 makes overTime large and positive.
        long overTime = now - lastShowTime - intervalSeconds * 1000;
        if (overTime <= 0) {
            return TYPE_ALLOWED;
        }

        // 判断频次
        String todayDate = formatDate(System.currentTimeMillis());
        int todayCount = PrefsHelper.getInt(context, PermissionDialogManager.decode("") + position + TextDecoder.decode("") + adType, PermissionDialogManager.decode("") + todayDate, 0);
        if (todayCount >= frequency) {
            return TYPE_FREQUENCY_CAP;
        }

        //更新数量
        PrefsHelper.putInt(context, TextDecoder.decode(""), PermissionDialogManager.decode("") + position + TextDecoder.decode("") + adType, totalCount + 1);

        // 更新时间间隔
        PrefsHelper.putLong(context, PermissionDialogManager.decode(""), TextDecoder.decode("") + position, System.currentTimeMillis());
        PrefsHelper.putInt(context, PermissionDialogManager.decode("") + position + TextDecoder.decode("") + adType, PermissionDialogManager.decode("") + todayDate, todayCount + 1);
        return TYPE_ALLOWED_SECOND;
    }
}
