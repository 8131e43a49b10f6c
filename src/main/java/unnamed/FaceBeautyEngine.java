/*
 * Drives a face-beauty SDK through one shared engine: initWithTexture creates the SDK's EGL
 * context, loads the AI model and the beautification bundle, and only then marks the engine
 * initialized. renderToTexture and renderToNV21 push the current preference values into the SDK
 * before each frame, then render with the handles held in itemHandles. The caches paramValues and
 * lastStringValue keep unchanged values from being resent, and initWithTexture clears them so the
 * next frame sends everything again. release tears the SDK down in a fixed order, and runAction
 * moves init, release-and-reinit or camera-change work onto the main thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;

import com.beauty.common.PluginCommonData;
import com.beauty.common.SharedPreferencesUtils;
import com.faceunity.wrapper.faceunity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

public class FaceBeautyEngine {
    private static String sdkTag = "FaceunitySdkV2";
    private static FaceBeautyEngine instance;
    /**
     * Last float sent for each parameter name; the key is the name alone, so the same name on two
     * item handles shares one entry.
     */
    private Map<String, Float> paramValues = new HashMap<>();
    /**
     * Frame number passed to the render calls; it also counts frames since the last reset, which
     * renderToTexture uses to hold back its first outputs.
     */
    private int frameIndex = 0;
    /**
     * -1 means no rotation seen yet, so the first renderToTexture call with any other value counts
     * as a change.
     */
    private int lastRotationMode = -1;
    private static int beautyItemHandle = 0;
    private static int specialItemHandle = 0;
    private static int filterItemHandle = 0;
    private static int extraItemHandle = 0;
    /**
     * Preference value of the special item now loaded; 0 means none.
     */
    private int lastSpecialType = 0;
    private static int extraItemCounter = 0;
    private Context context;
    private boolean initialized = false;
    /**
     * Single cache for string parameters, shared by every parameter name.
     */
    private String lastStringValue;
    /**
     * Set while a posted action still has to run; runAction polls it, and because it is static,
     * any finishing action clears it for every waiting caller.
     */
    private static volatile boolean runPending = false;
    private SurfaceTexture surfaceTexture;
    /**
     * Handle list handed to every render call: slot 0 holds the beautification item and slot 1 the
     * special item; release destroys only entries above 0.
     */
    private static int[] itemHandles = new int[]{0, 0, 0, 0, 0};

    public static final int ACTION_INIT = 1;
    public static final int ACTION_RELEASE = 2;
    public static final int ACTION_CAMERA_CHANGE = 3;

    private int lastFaceValue = -2;
    private int pendingState = 0;
    private int frameCounter = 0;

    /**
     * Filter names picked by index from the filter preference; index 0, origin, makes
     * applyBeautyParams send a filter level of 0.
     */
    public static final String[] filterNames = new String[]{
            "origin", "ziran2", "ziran8", "nuansediao1", "nuansediao2",
            "fennen1", "fennen2", "fennen5", "fennen8",
            "bailiang1", "bailiang2", "bailiang4", "bailiang7",
            "gexing1", "gexing2", "gexing3", "gexing10",
            "xiaoqingxin3", "xiaoqingxin4", "xiaoqingxin6",
            "heibai1", "heibai2", "heibai3", "heibai4",
            "zhiganhui1", "zhiganhui3", "zhiganhui5", "zhiganhui6"
    };

    private long lastTimeMillis = 0L;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    // Sends a parameter to the SDK only when its value changed since the last call.
    private void setParam(int itemHandle, String paramName, Object value) {
        // A String is compared only with the last string sent under any name, and the cache is
        // updated even when nothing was sent.
        if (value instanceof String) {
            String strValue = value.toString();
            if (!strValue.equals(lastStringValue)) {
                faceunity.fuItemSetParam(itemHandle, paramName, strValue);
            }
            lastStringValue = strValue;
        } else if (value instanceof Float) {
            float floatValue = (Float) value;
            if (!paramValues.containsKey(paramName)) {
                paramValues.put(paramName, (Float) value);
            } else {
                // The cached Float is unboxed here, so this compares values, not object identity.
                if (paramValues.get(paramName) == floatValue) {
                    return;
                }
                paramValues.put(paramName, (Float) value);
            }
            faceunity.fuItemSetParam(itemHandle, paramName, floatValue);
        }
    }

    private void setBeautyParam(String paramName, Object value) {
        setParam(beautyItemHandle, paramName, value);
    }

    private void setFilterParam(String paramName, Object value) {
        setParam(filterItemHandle, paramName, value);
    }

    /**
     * Turns a numeric bundle id into bundle bytes: ids of 1 or less are read as an asset named by
     * the id text, larger ids from the file BundlePathResolver gives, e.g. "5" is read from the
     * path resolved for 5. Returns null when the id is not a number, the file is missing or a read
     * throws.
     */
    private byte[] loadBundleBytes(Context context, String bundleIdentifier) {
        try {
            int resId = Integer.parseInt(bundleIdentifier);
            if (resId <= 1) {
                InputStream is = context.getAssets().open(bundleIdentifier);
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();
                return buffer;
            } else {
                String bundlePath = BundlePathResolver.getBundlePath(context, resId);
                File bundleFile = new File(bundlePath);
                if (bundleFile.exists()) {
                    FileInputStream fis = new FileInputStream(bundleFile);
                    byte[] buffer = new byte[fis.available()];
                    fis.read(buffer);
                    fis.close();
                    return buffer;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates the shared engine on the first call and returns that same object afterwards.
     */
    public static FaceBeautyEngine getInstance() {
        if (instance == null) {
            instance = new FaceBeautyEngine();
        }
        return instance;
    }

    /**
     * Action values other than the three constants do nothing; release is followed by init with no
     * surface, so the engine comes back up without a SurfaceTexture.
     */
    private void handleAction(Context context, SurfaceTexture surface, int action) {
        if (action == ACTION_INIT) {
            initWithTexture(context, surface);
        } else if (action == ACTION_RELEASE) {
            release();
            init(context);
        } else if (action == ACTION_CAMERA_CHANGE) {
            onCameraChange();
        }
    }

    public void release() {
        // Clearing the flag first makes a second call a no-op, and the render methods return null
        // from this point on.
        if (initialized) {
            initialized = false;
            int[] items = itemHandles;
            for (int i = 0; i < items.length; i++) {
                if (items[i] > 0) {
                    faceunity.fuDestroyItem(items[i]);
                }
            }
            // Teardown runs in this order after the handles in itemHandles are destroyed; the
            // static handle fields are not reset here.
            faceunity.fuOnCameraChange();
            faceunity.fuDestroyAllItems();
            faceunity.fuOnDeviceLost();
            faceunity.fuReleaseEGLContext();
            faceunity.fuDone();
            BundleLoader.releaseResources(1024);
            faceunity.fuDestroyLibData();
        }
    }

    public byte[] renderToTexture(int textureId, int width, int height, int rotationMode) {
        if (!initialized) {
            return null;
        }
        // A new rotation restarts frameIndex at 0, so the hold-back of early frames begins again.
        if (rotationMode != lastRotationMode) {
            frameIndex = 0;
            lastRotationMode = rotationMode;
        }
        // Rotation 1 maps to SDK rotation mode 1; every other value maps to 3.
        if (rotationMode == 1) {
            faceunity.fuSetDefaultRotationMode(1);
        } else {
            faceunity.fuSetDefaultRotationMode(3);
        }
        faceunity.fuSetOutputMatrixState(1);
        faceunity.fuSetOutputMatrix(4);
        applyBeautyParams();
        // Four bytes per pixel, e.g. 720 by 1280 gives 3,686,400 bytes.
        byte[] output = new byte[width * height * 4];
        // Flags 3 and 128 are always set and 32 is added for any rotation other than 1: rotation 1
        // gives 131, rotation 0 gives 163.
        int renderMode = (rotationMode == 1 ? 0 : 32) | 3 | 128;
        if (!initialized) {
            return null;
        }
        faceunity.fuRenderToTexture(textureId, width, height, frameIndex, itemHandles, renderMode, output, width, height);
        if (faceunity.fuCheckGLError() > 0) {
            // On a GL error, rebuild the SDK state and render again.
            EGL10 egl = (EGL10) EGLContext.getEGL();
            egl.eglGetCurrentContext();
            // Once this action has run, release and init have rebuilt the items in itemHandles and
            // set frameIndex to 0, so the retry uses the new handles and this frame falls inside
            // the hold-back and returns null.
            runAction(context, null, ACTION_RELEASE);
            faceunity.fuRenderToTexture(textureId, width, height, frameIndex, itemHandles, renderMode, output, width, height);
        }
        // The first frames after a reset are not returned.
        if (frameIndex < 10) {
            // frameIndex 0 through 9 each return null, so the eleventh call after a reset is the
            // first to return pixels; frameIndex still advances on the held-back calls.
            frameIndex++;
            return null;
        }
        frameIndex++;
        return output;
    }

    /**
     * Renders a frame held as NV21 bytes into a new buffer of width*height*3/2 bytes, e.g. 640 by
     * 480 gives 460,800. Unlike renderToTexture it has no hold-back and a rotation change does not
     * reset frameIndex; it returns null when not initialized or when FaceModelLoader rejects the
     * frame.
     */
    public byte[] renderToNV21(byte[] nv21Data, int width, int height, int rotationMode) {
        if (!initialized) {
            return null;
        }
        if (!FaceModelLoader.isValidFrame(nv21Data, width, height)) {
            return null;
        }
        if (rotationMode == 1) {
            faceunity.fuSetDefaultRotationMode(1);
        } else {
            faceunity.fuSetDefaultRotationMode(3);
        }
        faceunity.fuSetOutputMatrixState(1);
        faceunity.fuSetOutputMatrix(4);
        applyBeautyParams();
        byte[] output = new byte[width * height * 3 / 2];
        // Flag 2, plus 32 for any rotation other than 1: rotation 1 gives 2, others give 34.
        int renderMode = 2 | (rotationMode == 1 ? 0 : 32);
        faceunity.fuRenderToNV21Image(nv21Data, width, height, frameIndex, itemHandles, renderMode, width, height, output);
        frameIndex++;
        return output;
    }

    public void init(Context context) {
        initWithTexture(context, null);
    }

    /**
     * Rebuilds only when the engine is down or a different SurfaceTexture object is passed; the
     * same object, or null twice, leaves it as is, though the context is stored either way.
     */
    public void initWithTexture(Context context, SurfaceTexture surface) {
        this.context = context;
        if (!initialized || surface != surfaceTexture) {
            frameIndex = 0;
            surfaceTexture = surface;
            // release does nothing when not initialized, so this also covers the first call.
            release();
            faceunity.fuCreateEGLContext();
            try {
                BundleLoader.loadAiModel(context, "ai_face_processor.bundle", FaceModelLoader.getAiModelType());
                faceunity.fuSetMaxFaces(4);
                beautyItemHandle = BundleLoader.loadItem(context, "face_beautification.bundle");
                // Slot 0 takes the new beautification item; slots 1, 3 and 4 are cleared so no
                // earlier special or extra item is rendered.
                itemHandles[0] = beautyItemHandle;
                itemHandles[1] = 0;
                faceunity.fuItemSetParam(beautyItemHandle, "face_shape_level", PluginCommonData.BIGEYE3 / 100);
                faceunity.fuItemSetParam(beautyItemHandle, "use_old_blur", PluginCommonData.BeautyData3_P);
                frameCounter = 0;
                extraItemHandle = 0;
                itemHandles[3] = 0;
                lastFaceValue = -2;
                pendingState = 0;
                extraItemCounter = 0;
                itemHandles[4] = 0;
                // These fixed settings go straight to the SDK and bypass the change caches reset
                // below.
                faceunity.fuItemSetParam(beautyItemHandle, "heavy_blur", 0.0);
                faceunity.fuItemSetParam(beautyItemHandle, "skin_detect", 1.0);
                faceunity.fuItemSetParam(beautyItemHandle, "nonskin_blur_scale", 0.5);
                faceunity.fuItemSetParam(beautyItemHandle, "blur_type", 2.0);
                faceunity.fuItemSetParam(beautyItemHandle, "blur_use_mask", 1.0);
                faceunity.fuItemSetParam(beautyItemHandle, "change_frames", 10.0);
                faceunity.fuItemSetParam(beautyItemHandle, "face_shape", 4.0);
                lastStringValue = "";
                // Resetting lastSpecialType to 0 makes applyBeautyParams load the special item
                // again when its preference is non-zero.
                lastSpecialType = 0;
                specialItemHandle = 0;
                // An empty cache makes the next applyBeautyParams resend every parameter to the
                // freshly loaded item.
                paramValues.clear();
                lastRotationMode = -1;
                // Set only after every step above succeeded; if one throws, the catch leaves the
                // engine uninitialized and the render methods return null.
                initialized = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the action at once on the main thread; from any other thread it posts it and polls
     * runPending every millisecond for at most 2000 polls, so the call can return before the
     * action has run, and an interrupt also ends the wait.
     */
    public void runAction(Context context, SurfaceTexture surface, int action) {
        if (FaceModelLoader.isMainThread()) {
            handleAction(context, surface, action);
        } else {
            runPending = true;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleAction(context, surface, action);
                    runPending = false;
                }
            });
            // Wait up to about two seconds for the main thread to run the action.
            try {
                int loopCount = 0;
                while (runPending && loopCount < 2000) {
                    loopCount++;
                    Thread.sleep(1L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads every setting from SharedPreferences on each call, with the PluginCommonData values as
     * defaults, and sends the changed ones to the beautification item. An exception stops the
     * remaining settings for this call without stopping the render.
     */
    public void applyBeautyParams() {
        if (!initialized) {
            return;
        }
        try {
            lastTimeMillis = System.currentTimeMillis();
            int newPermanentFaceBeautyValueEx = (Integer) SharedPreferencesUtils.getParam(context, "newspecialtypeex", PluginCommonData.NEWSPECIALTYPE);
            // A new non-zero special type loads its bundle by that number; the new item is created
            // and put in slot 1 before the old one is destroyed. If the bundle cannot be loaded,
            // lastSpecialType stays as it was, so the next call tries again.
            if (newPermanentFaceBeautyValueEx != 0 && lastSpecialType != newPermanentFaceBeautyValueEx) {
                try {
                    int oldSpecialHandle = specialItemHandle;
                    byte[] bundleData = loadBundleBytes(context, "" + newPermanentFaceBeautyValueEx);
                    if (bundleData != null) {
                        specialItemHandle = faceunity.fuCreateItemFromPackage(bundleData);
                        itemHandles[1] = specialItemHandle;
                        lastSpecialType = newPermanentFaceBeautyValueEx;
                        if (oldSpecialHandle > 0) {
                            faceunity.fuDestroyItem(oldSpecialHandle);
                        }
                    }
                } catch (Exception e) {
                }
            }
            // A type of 0 takes the special item out of slot 1 and destroys it.
            if (newPermanentFaceBeautyValueEx == 0 && lastSpecialType != newPermanentFaceBeautyValueEx) {
                itemHandles[1] = 0;
                lastSpecialType = newPermanentFaceBeautyValueEx;
                if (specialItemHandle > 0) {
                    faceunity.fuDestroyItem(specialItemHandle);
                }
                specialItemHandle = 0;
            }
            int superbigeye0 = (Integer) SharedPreferencesUtils.getParam(context, "newsuperbigeye0ex", PluginCommonData.NEWSUPERBIGEYE0);
            int superbigeye1 = (Integer) SharedPreferencesUtils.getParam(context, "newsuperbigeye1ex", PluginCommonData.NEWSUPERBIGEYE1);
            int superbigeye2 = (Integer) SharedPreferencesUtils.getParam(context, "newsuperbigeye2ex", PluginCommonData.NEWSUPERBIGEYE2);
            int superbigeye3 = (Integer) SharedPreferencesUtils.getParam(context, "newsuperbigeye3ex", PluginCommonData.NEWSUPERBIGEYE3);
            int superbigeye4 = (Integer) SharedPreferencesUtils.getParam(context, "newsuperbigeye4ex", PluginCommonData.NEWSUPERBIGEYE4);
            int superbigeye5 = (Integer) SharedPreferencesUtils.getParam(context, "newsuperbigeye5ex", PluginCommonData.NEWSUPERBIGEYE5);
            int superbigeye6 = (Integer) SharedPreferencesUtils.getParam(context, "newsuperbigeye6ex", PluginCommonData.NEWSUPERBIGEYE6);
            int superbigeye7 = (Integer) SharedPreferencesUtils.getParam(context, "newsuperbigeye7ex", PluginCommonData.NEWSUPERBIGEYE7);
            int superbigeye8 = (Integer) SharedPreferencesUtils.getParam(context, "newsuperbigeye8ex", PluginCommonData.NEWSUPERBIGEYE8);
            int superbigeye9 = (Integer) SharedPreferencesUtils.getParam(context, "newsuperbigeye9ex", PluginCommonData.NEWSUPERBIGEYE9);
            int superbigeye10 = (Integer) SharedPreferencesUtils.getParam(context, "newsuperbigeye10ex", PluginCommonData.NEWSUPERBIGEYE10);
            // Preference values are percentages: each becomes value/100, and chin, forehead and
            // long nose also add 0.5, so 0 sends 0.5 and 50 sends 1.0.
            setBeautyParam("face_shape", 4.0f);
            setBeautyParam("cheek_thinning", (float) superbigeye0 / 100.0f);
            setBeautyParam("cheek_v", (float) superbigeye1 / 100.0f);
            setBeautyParam("cheek_narrow", (float) superbigeye2 / 100.0f);
            setBeautyParam("cheek_small", (float) superbigeye3 / 100.0f);
            setBeautyParam("eye_enlarging", (float) superbigeye4 / 100.0f);
            setBeautyParam("intensity_chin", ((float) superbigeye5 / 100.0f) + 0.5f);
            setBeautyParam("intensity_forehead", ((float) superbigeye6 / 100.0f) + 0.5f);
            setBeautyParam("intensity_nose", (float) superbigeye7 / 100.0f);
            setBeautyParam("intensity_mouth", (float) superbigeye8 / 100.0f);
            setBeautyParam("intensity_long_nose", ((float) superbigeye9 / 100.0f) + 0.5f);
            setBeautyParam("intensity_smile", (float) superbigeye10 / 100.0f);
            int newBeautydata1ex = (Integer) SharedPreferencesUtils.getParam(context, "newnewbeautydata1ex", PluginCommonData.NEWBeautyData1);
            int newBeautydata2ex = (Integer) SharedPreferencesUtils.getParam(context, "newnewbeautydata2ex", PluginCommonData.NEWBeautyData2);
            int newBeautydata3ex = (Integer) SharedPreferencesUtils.getParam(context, "newnewbeautydata3ex", PluginCommonData.NEWBeautyData3);
            int newBeautydata4ex = (Integer) SharedPreferencesUtils.getParam(context, "newnewbeautydata4ex", PluginCommonData.NEWBeautyData4);
            int newBeautydata5ex = (Integer) SharedPreferencesUtils.getParam(context, "newnewbeautydata5ex", PluginCommonData.NEWBeautyData5);
            // Blur is six times the percentage, e.g. 50 sends 3.0.
            setBeautyParam("blur_level", (newBeautydata1ex * 6.0f) / 100.0f);
            setBeautyParam("blur_type", 2.0f);
            setBeautyParam("color_level", (float) newBeautydata2ex / 100.0f);
            setBeautyParam("red_level", (float) newBeautydata3ex / 100.0f);
            setBeautyParam("eye_bright", (float) newBeautydata4ex / 100.0f);
            setBeautyParam("tooth_whiten", (float) newBeautydata5ex / 100.0f);
            boolean isOrigin = false;
            // filter_name goes to the beautification item; a preference index outside filterNames
            // is caught below and the default filter name is kept.
            String filterItem = filterNames[PluginCommonData.NEWFILTERTYPE];
            try {
                int newFiltertypeex = (Integer) SharedPreferencesUtils.getParam(context, "newfiltertypeex", PluginCommonData.NEWFILTERTYPE);
                filterItem = filterNames[newFiltertypeex];
                isOrigin = newFiltertypeex == 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            setBeautyParam("filter_name", filterItem);
            // Index 0 forces level 0; e.g. index 3 selects nuansediao1 with level
            // newfiltervalueex/100.
            if (!isOrigin) {
                setBeautyParam("filter_level", ((Integer) SharedPreferencesUtils.getParam(context, "newfiltervalueex", PluginCommonData.NEWFILTERVALUE)) / 100.0f);
            } else {
                setBeautyParam("filter_level", 0.0f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards a camera switch to the SDK; handleAction calls this for ACTION_CAMERA_CHANGE.
     */
    public void onCameraChange() {
        faceunity.fuOnCameraChange();
    }
}
