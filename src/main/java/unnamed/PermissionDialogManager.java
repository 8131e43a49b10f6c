/*
 * Decides whether the app may show a floating image overlay, and either creates that view or shows
 * a two-button dialog that can open a settings page. Below API 23, PropertyReader flags pick one
 * of five helper classes for both the check and the settings page. Otherwise the check uses a
 * reflected Settings method and the request goes through requestPermissionByRom. ensurePermission
 * is the entry point. The shared instance holds the current dialog and the floating view. A
 * positive answer only opens settings, so the view is created on a later ensurePermission call
 * that finds permission granted.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.wechat.beauty.app.view.FloatingImageView;
import com.solrolor.lib.bean.GetIsPayRequest;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 权限检测：已有权限时创建悬浮图片 FloatingImageView，没有权限时弹窗引导用户打开对应的设置页面
 */
public class PermissionDialogManager {

    /**
     * volatile is what lets the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile PermissionDialogManager instance;

    // 悬浮球的图片
    private FloatingImageView floatingImageView = null;

    /**
     * The constructor is public, so callers can also make instances apart from the shared one,
     * each with its own dialog and view.
     */
    public PermissionDialogManager() {
        super();
    }

    //实例化本类
    public static PermissionDialogManager getInstance() {
        // The unlocked check skips synchronization once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (PermissionDialogManager.class) {
                if (instance == null) {
                    instance = new PermissionDialogManager();
                }
            }
        }
        return instance;
    }

    private static final String emptyString = "";
    /**
     * Holds the dialog currently shown, so a new showDialog call can dismiss it first; this keeps
     * at most one dialog from this manager on screen.
     */
    private Dialog dialog;

    /**
     * Receives true when the positive button is pressed and false for the negative one.
     */
    private interface PermissionCallback{
         void onResult(boolean hasPermission);
    }

    private int dpToPx(Context context,float dp){
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.625 gives
        // 26.25 + 0.5, which truncates to 26.
        return (int)(dp*context.getResources().getDisplayMetrics().density+0.5f);
    }

    /**
     * Looks up a static String field of Settings by name through reflection and uses its value as
     * the intent action. The data URI is a prefix followed by this app's package name. NEW_TASK
     * lets the activity start from a context that is not an activity.
     */
    public static void openAppSettings(Context context) throws NoSuchFieldException, IllegalAccessException {
        Intent intent = new Intent();
        Field f=Settings.class.getDeclaredField(ErrorStrings.decode(""));
        Object str =f.get(null);
        intent.setAction(str.toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.parse(GetIsPayRequest.decode("")+context.getPackageName());
        intent.setData(uri);
        context.startActivity(intent);
    }

    //dialog的显示
    private void showDialog(Context context, String message, final PermissionCallback callback) {
        //如果该dialog当前正在显示，则先关闭
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        // Both buttons report through the callback before dismissing. setCancelable(true) allows
        // back-press or outside-touch cancelling, which fires neither listener, so the callback
        // then never runs.
        dialog = new AlertDialog.Builder(context)
                .setCancelable(true)
                .setTitle(emptyString)
                .setMessage(message)
                .setPositiveButton(GetIsPayRequest.decode(emptyString),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResult(true);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(ErrorStrings.decode(emptyString), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResult(false);
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    private void showDialog(Context context, final PermissionCallback callback) {
        // Takes its message from ErrorStrings.decode, so every request path below shares one text.
        showDialog(context,ErrorStrings.decode(emptyString) , callback);
    }

    /**
     * The five request methods differ only in which helper opens settings after a positive answer;
     * a negative answer does nothing.
     */
    private void requestBackgroundPermission(final Context context) {
        showDialog(context, new PermissionCallback() {
            @Override
            public void onResult(boolean hasPermission) {
                if (hasPermission){
                    OverlayPermissionUtils.openOverlaySettings(context);
                }
            }
        });
    }

    private void requestFloatWindowPermission(final Context context) {
        showDialog(context, new PermissionCallback() {
            @Override
            public void onResult(boolean hasPermission) {
                if (hasPermission){
                    PermissionUtils.openOverlaySettings(context);
                }
            }
        });
    }

    private void requestAccessibilityPermission(final Context context) {
        showDialog(context, new PermissionCallback() {
            @Override
            public void onResult(boolean hasPermission) {
                if (hasPermission){
                    PermissionHelper.openOverlaySettings(context);
                }
            }
        });
    }

    private void requestPopupPermission(final Context context) {
        showDialog(context, new PermissionCallback() {
            @Override
            public void onResult(boolean hasPermission) {
                if (hasPermission){
                    PopupPermission.openOverlaySettings(context);
                }
            }
        });
    }

    private void requestNotificationPermission(final Context context) {
        showDialog(context, new PermissionCallback() {
            @Override
            public void onResult(boolean hasPermission) {
                if (hasPermission) {
                    SettingsLauncher.openSettingsByRom(context);
                }
            }
        });
    }

    private void requestPermissionByRom(final Context context) {
        // The PermissionHelper flag takes precedence here on every API level, ahead of the generic
        // app-settings path.
        if (PropertyReader.usesPermissionHelper()) {
            requestAccessibilityPermission(context);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // A positive answer opens the app's settings page. Reflection failures are swallowed,
            // so the user then sees nothing further.
            showDialog(context, new PermissionCallback() {
                @Override
                public void onResult(boolean hasPermission) {
                    if (hasPermission) {
                        try {
                            //打开应用的权限设置页面
                            openAppSettings(context);
                        } catch (Exception e){

                            return;
                        }
                    }
                }
            });
        }
    }

    private boolean checkPermission(Context context) {
        //根据sdk版本的不同，调用对应的权限检测
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (PropertyReader.usesSettingsLauncher()) {
                return hasNotificationPermission(context);
            }
            if (PropertyReader.usesPermissionHelper()) {
                return hasAccessibilityPermission(context);
            }
            if (PropertyReader.usesOverlayPermissionUtils()) {
                return hasBackgroundPermission(context);
            }
            if (PropertyReader.usesPopupPermission()) {
                return hasPopupPermission(context);
            }
            if (PropertyReader.usesPermissionUtils()) {
                return hasFloatWindowPermission(context);
            }
        }
        // Reached on API 23 and up, and below it when no flag is set. In that second case
        // checkPermissionReflective returns true, so the view gets created without any request.
        return checkPermissionReflective(context);
    }

    //通过反射调用 Settings 的检测方法
    private boolean checkPermissionReflective(Context context) {
        if (PropertyReader.usesPermissionHelper()) {
            return hasAccessibilityPermission(context);
        }
        // Defaults to true, so below API 23, or when the reflected call throws, permission is
        // treated as granted.
        Boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class clazz = Settings.class;
                // Finds a static Settings method taking a Context by name and invokes it with a
                // null receiver, as static methods require.
                Method checkMethod = clazz.getDeclaredMethod(GetIsPayRequest.decode(""), Context.class);
                result = (Boolean) checkMethod.invoke(null, context);
            } catch (Exception e) {
                // ignore
            }
        }
        return result;
    }

    //根据 Build.VERSION.SDK_INT，来选择具体的权限申请
    private void requestPermission(Context context) {
        // Below API 23 with no flag set, no branch matches and no dialog is shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            if (PropertyReader.usesSettingsLauncher()) {
                requestNotificationPermission(context);
                return;
            }
            if (PropertyReader.usesPermissionHelper()) {
                requestAccessibilityPermission(context);
                return;
            }
            if (PropertyReader.usesOverlayPermissionUtils()) {
                requestBackgroundPermission(context);
                return;
            }
            if (PropertyReader.usesPopupPermission()) {
                requestPopupPermission(context);
                return;
            }
            if (PropertyReader.usesPermissionUtils()) {
                requestFloatWindowPermission(context);
                return;
            }
        } else {
            // SDK >= 23
            requestPermissionByRom(context);
        }
    }

    private boolean hasFloatWindowPermission(Context context) {
        return PermissionUtils.canDrawOverlays(context);
    }

    private boolean hasAccessibilityPermission(Context context) {
        return PermissionHelper.canDrawOverlays(context);
    }

    private boolean hasBackgroundPermission(Context context) {
        return OverlayPermissionUtils.canDrawOverlays(context);
    }

    private boolean hasPopupPermission(Context context) {
        return PopupPermission.canDrawOverlays(context);
    }

    private boolean hasNotificationPermission(Context context) {
        return SettingsLauncher.canDrawOverlays(context);
    }

    /**
     * With permission granted, the floating view is created once and then reused. Without it, only
     * the dialog appears and the view stays as it was.
     */
    public void ensurePermission(Context context) {
        //确认是否已经拥有权限
        if (checkPermission(context)) {
            //初始化 floatingImageView
            ensureFloatingImageView(context);
        } else {
            //申请权限
            requestPermission(context);
        }

    }

    //确保floatingImageView被初始化出来了
    private void ensureFloatingImageView(Context context) {
        // Created lazily and kept on this instance, so repeated calls keep the same view;
        // setFloatingImageView can replace or clear it.
        if (floatingImageView == null) {
            floatingImageView = new FloatingImageView(context);
        }
    }

    public void setFloatingImageView(FloatingImageView floatingImageView){
        this.floatingImageView = floatingImageView;
    }

    public FloatingImageView getFloatingImageView(){
        return floatingImageView;
    }

    /** Decoders of hidden strings; this build hands them back as given. */
    public static String decode(String s) {
        return s;
    }

    public static String lookup(String s) {
        return s;
    }

    /**
     * Walks the string from its last character toward the first, XOR-ing characters alternately
     * with 'p' and 'n', the last character always with 'p'. The output has the same length.
     * Because each position always gets the same key, applying it twice returns the input.
     */
    public static String unscramble(Object obj) {
        String str = (String) obj;
        int length = str.length();
        char[] cArr = new char[length];
        int length2 = str.length() - 1;
        while (length2 >= 0) {
            char charAt = str.charAt(length2);
            length2--;
            cArr[length2 + 1] = (char) (charAt ^ 'p');
            if (length2 < 0) {
                break;
            }
            cArr[length2] = (char) (str.charAt(length2) ^ 'n');
            length2--;
            if (length2 < 0) {
                break;
            }
        }
        return new String(cArr);
    }

}
