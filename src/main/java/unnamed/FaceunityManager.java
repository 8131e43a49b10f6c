/*
 * Drives a face-beautification native library for NV21 camera frames through one shared instance.
 * init creates the EGL context, loads the face model and beauty item, and marks the instance
 * ready. render then pulls the current settings from shared preferences into the beauty item and
 * an optional effect item, both kept in the handles array passed to the library, and converts the
 * frame. A repeated init more than 500 ms after the previous one flags the context as stale, and
 * the next render tears everything down with release and runs init again. Parameter values are
 * cached so unchanged ones are not resent.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.beauty.common.PluginCommonData;
import com.beauty.common.SharedPreferencesUtils;
import com.faceunity.wrapper.faceunity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class FaceunityManager {
    /**
     * Created lazily on the first getInstance call.
     */
    private static FaceunityManager instance = null;

    private static int beautyHandle = 0;
    private static int bundleHandle = 0;
    private static int filterHandle = 0;

    /**
     * Item list handed to every render call: slot 0 is the beauty item, slot 1 the current effect
     * item or 0 when there is none.
     */
    private static int[] handles = {0, 0};

    private byte[] cachedBytes;

    // 上次的特效类型
    private int lastSpecialType = 0;

    // 上次更新参数的时间
    private long lastUpdateTime = 0;

    // 渲染的帧数
    private int frameCount = 0;

    /**
     * Set by init when it is called again while initialized; render checks it before drawing.
     */
    private boolean eglStale = false;

    private boolean initialized = false;

    private long lastInitTime = 0;

    private static String TAG = "FaceunitySdk";

    private String lastStringParam;
    /**
     * Last value sent per float parameter name; cleared by the full init so a rebuilt item
     * receives every value again.
     */
    private Map<String, Float> floatParams = new HashMap<>();

    /**
     * Sends a parameter to the beauty item only when it differs from what was last sent. Strings
     * are compared with a single remembered string shared by all string parameters, floats with
     * the per-name cache; values of any other type are ignored.
     */
    private void setItemParam(int itemHandle, String param, Object value) {
        if (value instanceof String) {
            String strValue = value.toString();
            if (!strValue.equals(lastStringParam)) {
                Log.e(TAG, "run " + param + "=" + strValue);
                faceunity.fuItemSetParam(itemHandle, param, strValue);
            }

            lastStringParam = strValue;
        } else if (value instanceof Float) {
            Float fl = (Float) value;
            float newFloatParamValue = fl;
            // The first float for a name is always sent, later ones only when different, e.g. 0.3
            // followed by 0.3 is sent once.
            if (!floatParams.containsKey(param)) {
                floatParams.put(param, fl);
            } else {
                float oldFloatParamValue = floatParams.get(param);
                if (oldFloatParamValue == newFloatParamValue)
                    return;
                floatParams.put(param, fl);
            }

            Log.e(TAG, "run " + param + "=" + newFloatParamValue);
            faceunity.fuItemSetParam(itemHandle, param, newFloatParamValue);
        }
    }

    private void setBeautyParam(String param, Object value) {
        setItemParam(beautyHandle, param, value);
    }

    private Context context;

    public static final String[] FILTER_NAMES = new String[]{"origin", "ziran2", "ziran8",
            "nuansediao1", "nuansediao2",
            "fennen1", "fennen2", "fennen5", "fennen8",
            "bailiang1", "bailiang2", "bailiang4", "bailiang7",
            "gexing1", "gexing2", "gexing3", "gexing10",
            "xiaoqingxin3", "xiaoqingxin4", "xiaoqingxin6",
            "heibai1", "heibai2", "heibai3", "heibai4",
            "zhiganhui1", "zhiganhui3", "zhiganhui5", "zhiganhui6"};

    /**
     * Reads a bundle named by a number: values at or below 1 open an asset with that same name,
     * larger ones open the file EffectBundlePaths gives for that id. Returns null when the name is
     * not a number, the file is missing or reading throws.
     */
    private byte[] loadBundle(Context context, String bundle) {
        try {
            int resId = Integer.parseInt(bundle);
            if (resId <= 1) {
                InputStream inputStream = context.getAssets().open(bundle);

                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();

                return buffer;
            } else {
                String fileName = EffectBundlePaths.getPath(context, resId);
                File file = new File(fileName);

                if (file.exists()) {
                    InputStream inputStream = new FileInputStream(file);
                    byte[] buffer = new byte[inputStream.available()];
                    inputStream.read(buffer);
                    inputStream.close();

                    return buffer;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    public static FaceunityManager getInstance() {
        if (instance == null)
            instance = new FaceunityManager();

        return instance;
    }

    /**
     * Does nothing unless init finished; afterwards init must run again before render produces
     * output.
     */
    public void release() {
        if (!initialized)
            return;

        // Destroys the beauty and effect items first, skipping empty slots, before the global
        // teardown calls.
        int handleNum = handles.length;
        for (int i = 0; i < handleNum; ++i) {
            int h = handles[i];
            if (h > 0)
                faceunity.fuDestroyItem(h);
        }

        faceunity.fuOnCameraChange();
        faceunity.fuDestroyAllItems();
        faceunity.fuOnDeviceLost();
        faceunity.fuDone();

        faceunity.fuReleaseEGLContext();

        BundleLoader.releaseAiModel(1024);

        faceunity.fuDestroyLibData();

        eglStale = false;
        initialized = false;
    }


    /**
     * Returns null before init succeeds or when FaceModelLoader rejects the frame; otherwise
     * returns a new NV21 buffer of the same dimensions.
     */
    public byte[] render(byte[] src, int width, int height, int orientation) {
        if (!initialized)
            return null;

        if (!FaceModelLoader.checkFrame(src, width, height))
            return null;

        // check if EGL stale
        if (eglStale) {
            // A full release and init rebuilds the stale context; release clears initialized, so
            // init takes its full setup path.
            release();
            this.init(context);
            eglStale = false;
        }

        if (orientation == 1)
            faceunity.fuSetDefaultRotationMode(1);
        else
            faceunity.fuSetDefaultRotationMode(3);


        faceunity.fuSetOutputMatrixState(1);
        faceunity.fuSetOutputMatrix(4);

        updateBeautyParams();

        // NV21 holds a full-size luma plane plus half-size interleaved chroma, e.g. 1280x720 gives
        // 921600 + 460800 = 1382400 bytes.
        byte[] output = new byte[width * height * 3 / 2];

        // Flags come out as 2 for orientation 1 and 34 for any other orientation.
        int fuFlags = (orientation == 1) ? 0 : 32;
        fuFlags |= 2;

        faceunity.fuRenderToNV21Image(src, width, height, frameCount, handles, fuFlags, width, height, output);
        // The counter is passed to the library with each frame and reset to 0 by init.
        ++frameCount;

        return output;
    }

    public byte[] getCachedBytes() {
        return cachedBytes;
    }


    /**
     * Each call resets the frame counter and cached bytes and stores the context used later by
     * render and the preference reads. If already initialized it only records timing: a gap over
     * 500 ms since the last init, e.g. 800 ms, marks the context stale. Otherwise it performs the
     * full setup; if loading throws, initialized stays false and render keeps returning null.
     */
    public void init(Context context) {
        this.context = context;
        cachedBytes = null;
        frameCount = 0;

        if (initialized) {
            // 记录上一次init的时间
            long interval = System.currentTimeMillis() - lastInitTime;
            if (interval > 500)
                eglStale = true;

            lastInitTime = System.currentTimeMillis();
            return;
        }

        faceunity.fuCreateEGLContext();

        try {
            BundleLoader.loadAiModel(this.context, "ai_face_processor.bundle", FaceModelLoader.getAiModelType());
            faceunity.fuSetMaxFaces(4);

            beautyHandle = BundleLoader.loadItem(this.context, "face_beautification.bundle");
            handles[0] = beautyHandle;
            handles[1] = 0;

            // Fixed defaults sent straight to the library, bypassing the float cache.
            faceunity.fuItemSetParam(beautyHandle, "heavy_blur", 0D);
            faceunity.fuItemSetParam(beautyHandle, "skin_detect", 1D);
            faceunity.fuItemSetParam(beautyHandle, "nonskin_blur_scale", 0.5D);
            faceunity.fuItemSetParam(beautyHandle, "blur_type", 2D);

            faceunity.fuItemSetParam(beautyHandle, "blur_use_mask", 1D);
            faceunity.fuItemSetParam(beautyHandle, "change_frames", 10D);

            faceunity.fuItemSetParam(beautyHandle, "face_shape", 4D);

            // 清空本地缓存的参数
            lastStringParam = "";
            // Resetting the caches makes the next updateBeautyParams resend every value and reload
            // any effect.
            lastSpecialType = 0;

            filterHandle = 0;

            floatParams.clear();

            initialized = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // 记录本次init执行的时间
        lastInitTime = System.currentTimeMillis();
    }


    /**
     * Reads each setting from shared preferences on every call, falling back to PluginCommonData
     * defaults, and forwards changes to the items. An exception outside the inner catches stops
     * the remaining updates for that call.
     */
    public void updateBeautyParams() {
        if (!initialized)
            return;

        try {
            lastUpdateTime = System.currentTimeMillis();

            // 1 特效
            int newSpecialType = (int) SharedPreferencesUtils.getParam(context, "newspecialtypeex", PluginCommonData.NEWSPECIALTYPE);
            // A nonzero effect id that differs from the loaded one triggers a load. If the bundle
            // cannot be read, lastSpecialType keeps its old value, so the load is retried on the
            // next call. The old item is destroyed only after the new one occupies slot 1.
            if (newSpecialType != 0) {
                if (lastSpecialType != newSpecialType) {
                    try {
                        int oldFilterHandle = filterHandle;

                        // 新的filterHandle
                        byte[] bundle = loadBundle(context, "" + newSpecialType);
                        if (bundle != null) {
                            filterHandle = faceunity.fuCreateItemFromPackage(bundle);
                            handles[1] = filterHandle;
                            lastSpecialType = newSpecialType;

                            // 删除旧的
                            if (oldFilterHandle > 0) {
                                faceunity.fuDestroyItem(oldFilterHandle);
                            }
                        }
                    } catch (Exception ex) {

                    }
                }
            }

            // Id 0 removes the effect: the slot is emptied before the item is destroyed.
            if (newSpecialType == 0) {
                if (lastSpecialType != newSpecialType) {
                    handles[1] = 0;
                    lastSpecialType = newSpecialType;

                    // 删除旧的
                    if (filterHandle > 0) {
                        faceunity.fuDestroyItem(filterHandle);
                    }

                    filterHandle = 0;
                }
            }

            // 2 超级大眼
            int newsuperbigeye0 = (int) SharedPreferencesUtils.getParam(context, "newsuperbigeye0ex", PluginCommonData.NEWSUPERBIGEYE0);
            int newsuperbigeye1 = (int) SharedPreferencesUtils.getParam(context, "newsuperbigeye1ex", PluginCommonData.NEWSUPERBIGEYE1);
            int newsuperbigeye2 = (int) SharedPreferencesUtils.getParam(context, "newsuperbigeye2ex", PluginCommonData.NEWSUPERBIGEYE2);
            int newsuperbigeye3 = (int) SharedPreferencesUtils.getParam(context, "newsuperbigeye3ex", PluginCommonData.NEWSUPERBIGEYE3);
            int newsuperbigeye4 = (int) SharedPreferencesUtils.getParam(context, "newsuperbigeye4ex", PluginCommonData.NEWSUPERBIGEYE4);
            int newsuperbigeye5 = (int) SharedPreferencesUtils.getParam(context, "newsuperbigeye5ex", PluginCommonData.NEWSUPERBIGEYE5);
            int newsuperbigeye6 = (int) SharedPreferencesUtils.getParam(context, "newsuperbigeye6ex", PluginCommonData.NEWSUPERBIGEYE6);
            int newsuperbigeye7 = (int) SharedPreferencesUtils.getParam(context, "newsuperbigeye7ex", PluginCommonData.NEWSUPERBIGEYE7);
            int newsuperbigeye8 = (int) SharedPreferencesUtils.getParam(context, "newsuperbigeye8ex", PluginCommonData.NEWSUPERBIGEYE8);
            int newsuperbigeye9 = (int) SharedPreferencesUtils.getParam(context, "newsuperbigeye9ex", PluginCommonData.NEWSUPERBIGEYE9);
            int newsuperbigeye10 = (int) SharedPreferencesUtils.getParam(context, "newsuperbigeye10ex", PluginCommonData.NEWSUPERBIGEYE10);

            // Shape values are stored percentages divided by 100; chin, forehead and long nose add
            // 0.5, so a stored 0 becomes 0.5 and 50 becomes 1.0.
            setBeautyParam("face_shape", 4.0f);

            // 瘦脸
            setBeautyParam("cheek_thinning", (float) newsuperbigeye0 / 100.0f);
            // V脸
            setBeautyParam("cheek_v", (float) newsuperbigeye1 / 100.0f);
            // 窄脸
            setBeautyParam("cheek_narrow", (float) newsuperbigeye2 / 100.0f);
            // 小脸
            setBeautyParam("cheek_small", (float) newsuperbigeye3 / 100.0f);
            // 大眼
            setBeautyParam("eye_enlarging", (float) newsuperbigeye4 / 100.0f);

            // 下巴
            setBeautyParam("intensity_chin", (float) newsuperbigeye5 / 100.0f + 0.5f);
            // 额头
            setBeautyParam("intensity_forehead", (float) newsuperbigeye6 / 100.0f + 0.5f);
            // 鼻子
            setBeautyParam("intensity_nose", (float) newsuperbigeye7 / 100.0f);
            // 嘴巴
            setBeautyParam("intensity_mouth", (float) newsuperbigeye8 / 100.0f);
            // 长鼻
            setBeautyParam("intensity_long_nose", (float) newsuperbigeye9 / 100.0f + 0.5f);
            // 微笑
            setBeautyParam("intensity_smile", (float) newsuperbigeye10 / 100.0f);

            // 3 基础美颜
            int beautyData1 = (int) SharedPreferencesUtils.getParam(context, "newnewbeautydata1ex", PluginCommonData.NEWBeautyData1);
            // Blur level is scaled by 6/100, e.g. a stored 50 becomes 3.0; the other four values
            // are divided by 100.
            int beautyData2 = (int) SharedPreferencesUtils.getParam(context, "newnewbeautydata2ex", PluginCommonData.NEWBeautyData2);
            int beautyData3 = (int) SharedPreferencesUtils.getParam(context, "newnewbeautydata3ex", PluginCommonData.NEWBeautyData3);
            int beautyData4 = (int) SharedPreferencesUtils.getParam(context, "newnewbeautydata4ex", PluginCommonData.NEWBeautyData4);
            int beautyData5 = (int) SharedPreferencesUtils.getParam(context, "newnewbeautydata5ex", PluginCommonData.NEWBeautyData5);

            // 磨皮
            setBeautyParam("blur_level", (float) beautyData1 * 6.0f / 100.0f);
            // 磨皮类型
            setBeautyParam("blur_type", 2.0f);
            // 美白
            setBeautyParam("color_level", (float) beautyData2 / 100.0f);
            // 红润
            setBeautyParam("red_level", (float) beautyData3 / 100.0f);
            // 亮眼
            setBeautyParam("eye_bright", (float) beautyData4 / 100.0f);
            // 美牙
            setBeautyParam("tooth_whiten", (float) beautyData5 / 100.0f);

            // Starts from the default filter index. A stored index replaces it, but one outside
            // FILTER_NAMES throws and is caught, leaving the default name in use with useOrigin
            // false.
            String filterType = FILTER_NAMES[PluginCommonData.NEWFILTERTYPE];

            boolean useOrigin = false;
            try {
                int newfiltertype = (int) SharedPreferencesUtils.getParam(context, "newfiltertypeex", PluginCommonData.NEWFILTERTYPE);
                filterType = FILTER_NAMES[newfiltertype];
                useOrigin = newfiltertype == 0;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            setBeautyParam("filter_name", filterType);

            // Index 0, the origin filter, forces level 0; otherwise the stored percentage is
            // divided by 100, e.g. 70 gives 0.7.
            if (!useOrigin) {
                float newFilterValue = (int) SharedPreferencesUtils.getParam(context, "newfiltervalueex", PluginCommonData.NEWFILTERVALUE) / 100.0f;

                setBeautyParam("filter_level", newFilterValue);
            } else {
                setBeautyParam("filter_level", 0.0f);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
