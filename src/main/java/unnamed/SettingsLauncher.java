package unnamed;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;

import com.solrolor.lib.bean.OrderInfoRequest;

import java.lang.reflect.Method;
import java.util.List;

public class SettingsLauncher {

    private static final String EMPTY = "";
    /**
     * 获取rom版本号
     */
    public static int getRomVersion() {
        int ver = -1;
        String property = PropertyReader.get(EMPTY);
        if (property != null) {
            try {
                ver = Integer.parseInt(property.substring(1));
            } catch (Exception e) {
            }
        }
        return ver;
    }
    /**
     * @return true 已经允许， false没有允许
     */
    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return checkOp(context, 24);// 24是AppOpsManager.OP_SYSTEM_ALERT_WINDOW的值，该值无法直接访问
        } else {
            return true;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean checkOp(Context context, int op) {
        final int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(OrderInfoRequest.get(EMPTY));
            try {
                Class clazz = AppOpsManager.class;
                Method method = clazz.getDeclaredMethod(LookupStrings.get(EMPTY), int.class, int.class, String.class);
                return AppOpsManager.MODE_ALLOWED == (int) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
            } catch (Exception ex) {

            }
        }
        return false;
    }

    /**
     * 检查intent是否可用
     */
    private static boolean isIntentAvailable(Intent intent, Context context) {
        if (intent == null) return false;
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * 打开设置页面
     */
    public static void openSettingsByRom(Context context) {
        int version = getRomVersion();
        if (version == 5) {
            openAppDetails(context);
        } else if (version == 6) {
            openVendorActivity(context);
        } else if (version == 7) {
            openVendorPackageActivity(context);
        } else if (version == 8) {
            openVendorActivityWithFallback(context);
        }
    }

    public static void openAppDetails(Context context) {
        final String packageName = context.getPackageName();
        Intent intent = new Intent(OrderInfoRequest.get(EMPTY));
        intent.setData(Uri.fromParts(EMPTY, packageName, null));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isIntentAvailable(intent, context)) {
            context.startActivity(intent);
        }
    }

    public static void openVendorActivity(Context context) {
        Intent intent = new Intent(OrderInfoRequest.get(EMPTY));
        ComponentName componentName = new ComponentName(LookupStrings.get(EMPTY),
                OrderInfoRequest.get(EMPTY));
        intent.setComponent(componentName);
        intent.putExtra(LookupStrings.get(EMPTY),context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isIntentAvailable(intent, context)) {
            context.startActivity(intent);
        }
    }

    /**
     * 首选页面不可用时改用备用intent
     */
    public static void openVendorActivityWithFallback(Context context) {
        Intent primary = new Intent(OrderInfoRequest.get(EMPTY));
        ComponentName cn1 = new ComponentName(LookupStrings.get(EMPTY),
                OrderInfoRequest.get(EMPTY));
        primary.setComponent(cn1);
        primary.putExtra(LookupStrings.get(EMPTY), context.getPackageName());
        primary.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isIntentAvailable(primary, context)) {
            context.startActivity(primary);
            return;
        }
        Intent secondary = new Intent(OrderInfoRequest.get(EMPTY));
        secondary.setPackage(LookupStrings.get(EMPTY));
        secondary.putExtra(OrderInfoRequest.get(EMPTY), context.getPackageName());
        secondary.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isIntentAvailable(secondary, context)) {
            context.startActivity(secondary);
        }
    }

    public static void openVendorPackageActivity(Context context) {
        Intent intent = new Intent(LookupStrings.get(EMPTY));
        ComponentName componentName = new ComponentName(OrderInfoRequest.get(EMPTY),
                LookupStrings.get(EMPTY));
        intent.setComponent(componentName);
        intent.putExtra(OrderInfoRequest.get(EMPTY), context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isIntentAvailable(intent, context)) {
            context.startActivity(intent);
        }
    }

    /** Decoder of a hidden string (PayActivity); this build hands it back as given. */
    public static String decodeXor(String s) {
        return s;
    }

}
