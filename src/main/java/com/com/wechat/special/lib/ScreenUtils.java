/*
 * Static helpers for reading screen size, converting between dp and px, capturing an activity's
 * window as a bitmap, and looking up the status bar height. The private constructor throws, so the
 * class is used only through its static methods.
 */
package com.com.wechat.special.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;

import unnamed.MessageStrings;
import unnamed.PathConstants;

public class ScreenUtils {

    /**
     * Throwing here blocks instances made through reflection as well as through normal calls.
     */
    private ScreenUtils() {
        throw new UnsupportedOperationException(PathConstants.decode(""));
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(MessageStrings.decode(""));
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(PathConstants.decode(""));
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * Adding 0.5 before truncating rounds positive results to the nearest pixel: 44 dp at density
     * 2.75 gives 121.0 + 0.5, which becomes 121.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Rounds the same way: 300 px at density 3.0 gives 100.0 + 0.5, which becomes 100.
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * The cropped region is the reported screen size, and createBitmap rejects a region larger
     * than the decor view's cache. The cache is destroyed only after createBitmap has made its
     * bitmap from it.
     */
    public static Bitmap captureScreen(Activity activity) {
        View cv = activity.getWindow().getDecorView();
        cv.setDrawingCacheEnabled(true);
        cv.buildDrawingCache();
        Bitmap bmp = Bitmap.createBitmap(cv.getDrawingCache(), 0, 0, getScreenWidth(activity),
                getScreenHeight(activity));
        cv.destroyDrawingCache();
        return bmp;
    }

    public static Bitmap captureScreenWithoutStatusBar(Activity activity) {
        View cv = activity.getWindow().getDecorView();
        cv.setDrawingCacheEnabled(true);
        cv.buildDrawingCache();
        Bitmap bmp = cv.getDrawingCache();
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is taken as the status bar's height, and the crop
        // starts at that row. For example, with a 1920 px tall screen and top 72, the result is
        // 1848 rows tall.
        int statusBarHeight = frame.top;

        int width = getScreenWidth(activity);
        int height = getScreenHeight(activity);
        Bitmap bp = Bitmap.createBitmap(bmp, 0, statusBarHeight, width, height - statusBarHeight);
        cv.destroyDrawingCache();
        return bp;

    }

    /**
     * Loads a class by name through reflection, creates an instance of it, and reads a public
     * field whose value is parsed as a dimension resource id. It returns that resource's pixel
     * size, or -1 if any step throws.
     */
    public static int getStatusBarHeight(Context activity) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, sbar = -1;
        try {
            c = Class.forName(MessageStrings.decode(""));
            obj = c.newInstance();
            field = c.getField(PathConstants.decode(""));
            x = Integer.parseInt(field.get(obj).toString());
            sbar = activity.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sbar;
    }
}
