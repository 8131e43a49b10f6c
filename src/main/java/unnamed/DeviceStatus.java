/*
 * The order is read once, in the constructor, so each DeviceStatus is a snapshot and a new one is
 * needed after the cache changes. Every getter copes with a missing order by returning 0, empty
 * text or an empty list. reportStatus starts a DataFetchThread in the background. The static check
 * only asks DailyCheck whether its daily check is due.
 */
package unnamed;

import android.content.Context;

import com.com.wechat.special.lib.DailyCheck;
import com.solrolor.lib.AppDataCache;
import com.solrolor.lib.DataFetchThread;
import com.solrolor.lib.bean.OrderInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The licence state, read from the order the server last sent (AppDataCache). With no cached
 * order there is no access; the VIP time runs until the order's end time.
 */
public class DeviceStatus {

    protected final Context context;
    protected final OrderInfoResponse order;

    public DeviceStatus(Context context) {
        this(context, true);
    }

    /** The flag is kept for callers; the state reads the same cache either way. */
    public DeviceStatus(Context context, boolean byDevice) {
        this.context = context;
        this.order = AppDataCache.getOrderInfo(context);
    }

    public boolean isActive() {
        // Active means a cached order with status 0 whose end time, compared as milliseconds with
        // System.currentTimeMillis, is still in the future.
        return order != null && order.getStatus() == 0 && order.getEndtime() > System.currentTimeMillis();
    }

    /** The plan type of the order (0 none). */
    public int getPlanType() {
        return order == null ? 0 : order.getPricetype();
    }

    public int getState() {
        return getPlanType();
    }

    public long getExpireTime() {
        // Returns 0 once the order has expired, or when there is none, even if the order carries
        // an end time.
        return isActive() ? order.getEndtime() : 0;
    }

    public String getExpireText() {
        // The server's end-date text, or empty rather than null when it is missing.
        return order == null || order.getEnddate() == null ? "" : order.getEnddate();
    }

    public String getVipTime() {
        return getExpireText();
    }

    public boolean hasPendingFlag() {
        return isActive();
    }

    public boolean canRenew() {
        int type = getPlanType();
        // Renewal is refused only while the order is active on plan type 1 or 4; an expired type 1
        // order can renew, and so can an active type 2.
        return !isActive() || (type != 1 && type != 4);
    }

    /** Whether buying VIP needs a logged-in account. */
    public boolean needsLogin() {
        return AppFlags.loginEnabled;
    }

    public boolean isLoginRequired() {
        return needsLogin();
    }

    public List<OrderInfoResponse.PayinfoBean> getPayinfoList() {
        if (order == null || order.getPayinfo() == null) {
            // A fresh empty list lets callers iterate without null checks; otherwise the order's
            // own list is returned as it is.
            return new ArrayList<>();
        }
        return order.getPayinfo();
    }

    /** Pay methods offered: 1 Alipay only, 2 WeChat only, otherwise both. */
    public int getPayState() {
        return order == null ? 0 : order.getPaytype();
    }

    /** After a payment: ask the server again for the order, polling until it answers. */
    public void reportStatus() {
        new DataFetchThread(context, null, true, true).start();
    }

    public static boolean check() {
        return DailyCheck.isDailyCheckDue();
    }
}
