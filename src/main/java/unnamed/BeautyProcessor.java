/*
 * Wraps an object as a dynamic-proxy handler and runs every call's arguments through the faceunity
 * renderer before forwarding the call. The constructor applies a preset and loads the
 * face-processor, beautification and optional body-slim bundles into static item handles, which
 * all instances share. On each call, processFrame copies the NV21 frame in args[0] and reads the
 * Camera in args[1] for the preview size on first use. It then pushes the current preference
 * values into the items, skipping values that have not changed. Last, it renders into a new buffer
 * that replaces args[0], so the target receives the processed frame.
 */
package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

import com.beauty.common.PluginCommonData;
import com.beauty.common.SharedPreferencesUtils;
import com.faceunity.wrapper.faceunity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class BeautyProcessor implements InvocationHandler {

    /**
     * Tag for the Log.e calls in loadBundles and applyItemParam.
     */
    private final String logTag = "mydoubleopen";
    private Object target;
    private int cameraFacing;
    private Context context;
    private String licenseKey;
    private byte[] bundleBytes;
    private boolean enabled = true;
    private boolean debugLog;
    private static boolean firstRun = true;
    /**
     * Wall-clock time at the start of the most recent processFrame call.
     */
    private long lastFrameTime = 0;
    /**
     * Set once the first frame has read the camera's preview size; while true, later frames reuse
     * previewWidth and previewHeight, so the output buffer keeps that size until this flag is
     * cleared.
     */
    public boolean previewSizeKnown = false;

    /**
     * Item handles are static, so a new instance sees the previous instance's items; 0 means not
     * loaded, which is what the "<= 0" reload checks in loadBundles test for.
     */
    private static int faceBeautyItem;
    private static int styleItem;
    private static int bodySlimItem;
    /**
     * Handles passed to fuRenderToNV21Image, in the order beauty, style, body slim; processFrame
     * swaps slot 1 when the style bundle changes.
     */
    private static int[] itemHandles = {0, 0, 0};
    /**
     * True after a successful loadBundles; the next loadBundles, from any instance, first tears
     * everything down through releaseItems.
     */
    public static boolean initialized;
    /**
     * Becomes true after the first successful load, so every later load calls fuOnDeviceLost
     * before creating a new EGL context.
     */
    public static boolean needsDeviceReset = false;

    /**
     * One remembered value for all string parameters, not one per name; filter_name is the only
     * string sent in processFrame.
     */
    private String lastStringValue;
    /**
     * Style bundle number currently loaded into styleItem; 0 means no style item, and starting at
     * 0 makes a new instance load any nonzero style on its first frame.
     */
    private int lastExtraParam = 0;
    /**
     * Last float sent for each parameter name, keyed by name alone, shared between the beauty and
     * body-slim items.
     */
    private Map<String, Float> floatParams;
    int previewWidth = 0;
    int previewHeight = 0;
    String currentFilterName = filterNames[0];

    /**
     * Frame index passed to the renderer; it advances only after a render completes without an
     * exception.
     */
    int frameCount = 0;

    /**
     * Filter names indexed by the "newfiltertypeex" preference; index 0 makes processFrame force
     * filter_level to 0, and an index past the end throws, so that frame is forwarded unprocessed.
     */
    public static final String[] filterNames = {"origin", "ziran2", "ziran8", "nuansediao1", "nuansediao2", "fennen1", "fennen2",
            "fennen5", "fennen8", "bailiang1", "bailiang2", "bailiang4", "bailiang7", "gexing1", "gexing2", "gexing3",
            "gexing10", "", "", "", "heibai1", "heibai2", "heibai3", "heibai4",
            "", "", "", ""};

    /**
     * Fields are assigned before loadBundles because it reads cameraFacing and, through
     * getLicenseData, licenseKey.
     */
    public BeautyProcessor(Object target, int cameraFacing, Context context, String licenseKey, boolean debugLog) {
        this.floatParams = new HashMap<>();
        this.target = target;
        this.cameraFacing = cameraFacing;
        this.context = context;
        this.licenseKey = licenseKey;
        this.debugLog = debugLog;
        InitParams.applyBeautyPreset(context, 1);
        loadBundles();
    }

    /**
     * Destroys each loaded handle, then shuts down the library state and zeroes the static handles
     * so the next loadBundles loads fresh items.
     */
    private void releaseItems() {
        for (int i : itemHandles) {
            if (i > 0) {
                faceunity.fuDestroyItem(i);
            }
        }
        faceunity.fuOnCameraChange();
        faceunity.fuDestroyAllItems();
        faceunity.fuOnDeviceLost();
        faceunity.fuDone();
        faceunity.fuReleaseEGLContext();
        BundleLoader.releaseCache(1024);
        faceunity.fuDestroyLibData();
        Log.e(logTag, "destroyLibData. isLibraryInit: " + faceunity.fuIsLibraryInit());
        faceBeautyItem = 0;
        styleItem = 0;
        bodySlimItem = 0;
    }

    /**
     * Call order matters: tear-down of any earlier load, optional device-lost notice, EGL context,
     * then the face-processor bundle with its license, then items and their parameters; an
     * exception anywhere leaves initialized false.
     */
    private void loadBundles() {
        this.bundleBytes = null;
        if (initialized) {
            releaseItems();
            initialized = false;
        }
        if (needsDeviceReset) {
            faceunity.fuOnDeviceLost();
        }
        faceunity.fuCreateEGLContext();
        try {
            BundleLoader.loadBundle(this.context, "ai_face_processor.bundle", getLicenseData());
            faceunity.fuSetMaxFaces(5);
            if (faceBeautyItem <= 0) {
                faceBeautyItem = BundleLoader.loadItem(this.context, "face_beautification.bundle");
            }
            // Front camera uses rotation mode 1 and any other facing uses 3; the body-slim
            // Orientation below follows the same split.
            if (this.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                faceunity.fuSetDefaultRotationMode(1);
            } else {
                faceunity.fuSetDefaultRotationMode(3);
            }
            faceunity.fuSetOutputMatrixState(1);
            faceunity.fuSetOutputMatrix(4);
            itemHandles[0] = faceBeautyItem;
            itemHandles[1] = styleItem;
            // Body slim loads only when the flag is set; otherwise slot 2 keeps whatever value it
            // already held.
            if (BundlePathResolver.bodySlimEnabled) {
                if (bodySlimItem <= 0) {
                    bodySlimItem = BundleLoader.loadItem(this.context, "BodySlim.bundle");
                    if (this.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        faceunity.fuItemSetParam(bodySlimItem, "Orientation", 1.0);
                    } else {
                        faceunity.fuItemSetParam(bodySlimItem, "Orientation", 3.0);
                    }
                }
                itemHandles[2] = bodySlimItem;
            }
            faceunity.fuItemSetParam(faceBeautyItem, "face_shape_level", PluginCommonData.BIGEYE3 / 100);
            faceunity.fuItemSetParam(faceBeautyItem, "use_old_blur", PluginCommonData.BeautyData3_P);
            initialized = true;
            needsDeviceReset = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a parameter only when it differs from the last value sent. For example, blur_level 3.0
     * twice in a row reaches fuItemSetParam once. A float name seen for the first time is always
     * sent, and values that are neither String nor Float are dropped silently.
     */
    private void applyItemParam(int item, String name, Object value) {
        if (value instanceof String) {
            String strVal = value.toString();
            if (!strVal.equals(lastStringValue)) {
                if (debugLog) {
                    Log.e(logTag, "run " + name + "=" + strVal);
                }
                faceunity.fuItemSetParam(item, name, strVal);
            }
            // Updated on every string call, even when nothing was sent.
            lastStringValue = strVal;
        } else if (value instanceof Float) {
            float floatVal = (Float) value;
            if (!floatParams.containsKey(name)) {
                floatParams.put(name, floatVal);
            } else {
                float prev = floatParams.get(name);
                if (prev == floatVal) {
                    return;
                }
                floatParams.put(name, floatVal);
            }
            if (debugLog) {
                Log.e(logTag, "run " + name + "=" + floatVal);
            }
            faceunity.fuItemSetParam(item, name, floatVal);
        }
    }

    private void setBeautyParam(String name, Object value) {
        applyItemParam(faceBeautyItem, name, value);
    }

    private void setBodyParam(String name, Object value) {
        applyItemParam(bodySlimItem, name, value);
    }

    /**
     * Appends two hex digits per byte, left-padding single digits with "0", then upper-cases; for
     * example {0x0A, 0xFF} gives "0AFF", and an empty array gives "". Null throws.
     */
    public static final String bytesToHex(byte[] b) {
        if (b == null) {
            throw new IllegalArgumentException("Argument b ( byte array ) is null! ");
        }
        String hx = "";
        for (int i = 0; i < b.length; i++) {
            String h = Integer.toHexString(b[i] & 0xFF);
            if (h.length() == 1) {
                hx = hx + "0" + h;
            } else {
                hx = hx + h;
            }
        }
        return hx.toUpperCase();
    }

    private void onAfterCall(Object[] args) {
    }

    /**
     * Runs inside the caller's proxied call; any exception, such as a failed cast of args[0] or
     * args[1], is printed and the frame is forwarded unchanged.
     */
    private void processFrame(Object[] args) {
        if (args.length > 0) {
            try {
                lastFrameTime = System.currentTimeMillis();
                logStep("1");
                byte[] frameData = (byte[]) args[0];
                // The renderer reads from this copy and writes to a separate buffer, so the
                // caller's original array is never written.
                byte[] frameCopy = new byte[frameData.length];
                System.arraycopy(frameData, 0, frameCopy, 0, frameData.length);
                Camera camera = (Camera) args[1];
                if (!previewSizeKnown) {
                    Camera.Size previewSize = camera.getParameters().getPreviewSize();
                    previewWidth = previewSize.width;
                    previewHeight = previewSize.height;
                    previewSizeKnown = true;
                }
                logStep("1.1");
                int specialType = (Integer) SharedPreferencesUtils.getParam(context, "newspecialtypeex",
                        PluginCommonData.NEWSPECIALTYPE);
                // Loads the new style before destroying the old one, so slot 1 never holds a
                // destroyed handle; if the bundle can't be read, lastExtraParam stays unchanged
                // and the load is retried on the next frame.
                if (specialType != 0 && lastExtraParam != specialType) {
                    try {
                        int oldItem = styleItem;
                        byte[] bundleData = readBundleBytes(context, specialType + "");
                        if (bundleData != null) {
                            styleItem = faceunity.fuCreateItemFromPackage(bundleData);
                            itemHandles[1] = styleItem;
                            lastExtraParam = specialType;
                            if (oldItem > 0) {
                                faceunity.fuDestroyItem(oldItem);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                logStep("1.2");
                // A style value of 0 clears slot 1 and destroys the current style item once; later
                // frames with 0 skip this because lastExtraParam already matches.
                if (specialType == 0 && lastExtraParam != specialType) {
                    itemHandles[1] = 0;
                    lastExtraParam = specialType;
                    int oldItem = styleItem;
                    if (oldItem > 0) {
                        faceunity.fuDestroyItem(oldItem);
                    }
                    styleItem = 0;
                }
                logStep("1.3");
                if (BundlePathResolver.bodySlimEnabled) {
                    int newsuperbody1 = (Integer) SharedPreferencesUtils.getParam(context, "newsuperbody1",
                            PluginCommonData.NEWBodyData1);
                    int newsuperbody2 = (Integer) SharedPreferencesUtils.getParam(context, "newsuperbody2",
                            PluginCommonData.NEWBodyData2);
                    int newsuperbody3 = (Integer) SharedPreferencesUtils.getParam(context, "newsuperbody3",
                            PluginCommonData.NEWBodyData3);
                    int newsuperbody4 = (Integer) SharedPreferencesUtils.getParam(context, "newsuperbody4",
                            PluginCommonData.NEWBodyData4);
                    int newsuperbody5 = (Integer) SharedPreferencesUtils.getParam(context, "newsuperbody5",
                            PluginCommonData.NEWBodyData5);
                    // Preference values are percentages scaled to 0..1 here, for example 50
                    // becomes 0.5; they are applied only when the body-slim item loaded.
                    float body1 = newsuperbody1 / 100.0f;
                    float body2 = newsuperbody2 / 100.0f;
                    float body3 = newsuperbody3 / 100.0f;
                    float body4 = newsuperbody4 / 100.0f;
                    float body5 = newsuperbody5 / 100.0f;
                    if (bodySlimItem > 0) {
                        setBodyParam("BodySlimStrength", body1);
                        setBodyParam("LegSlimStrength", body2);
                        setBodyParam("WaistSlimStrength", body3);
                        setBodyParam("ShoulderSlimStrength", body4);
                        setBodyParam("HipSlimStrength", body5);
                    }
                }

                int newsuperbigeye0 = (Integer) SharedPreferencesUtils.getParam(context, "", PluginCommonData.NEWSUPERBIGEYE0);
                int newsuperbigeye1 = (Integer) SharedPreferencesUtils.getParam(context, "", PluginCommonData.NEWSUPERBIGEYE1);
                int newsuperbigeye2 = (Integer) SharedPreferencesUtils.getParam(context, "", PluginCommonData.NEWSUPERBIGEYE2);
                int newsuperbigeye3 = (Integer) SharedPreferencesUtils.getParam(context, "", PluginCommonData.NEWSUPERBIGEYE3);
                int newsuperbigeye4 = (Integer) SharedPreferencesUtils.getParam(context, "", PluginCommonData.NEWSUPERBIGEYE4);
                int newsuperbigeye5 = (Integer) SharedPreferencesUtils.getParam(context, "", PluginCommonData.NEWSUPERBIGEYE5);
                int newsuperbigeye6 = (Integer) SharedPreferencesUtils.getParam(context, "", PluginCommonData.NEWSUPERBIGEYE6);
                int newsuperbigeye7 = (Integer) SharedPreferencesUtils.getParam(context, "", PluginCommonData.NEWSUPERBIGEYE7);
                int newsuperbigeye8 = (Integer) SharedPreferencesUtils.getParam(context, "", PluginCommonData.NEWSUPERBIGEYE8);
                int newsuperbigeye9 = (Integer) SharedPreferencesUtils.getParam(context, "", PluginCommonData.NEWSUPERBIGEYE9);
                int newsuperbigeye10 = (Integer) SharedPreferencesUtils.getParam(context, "", PluginCommonData.NEWSUPERBIGEYE10);
                // Same percentage-to-fraction scaling for the face-shape values, for example 30
                // becomes 0.3.
                float bigeye0 = newsuperbigeye0 / 100.0f;
                float bigeye1 = newsuperbigeye1 / 100.0f;
                float bigeye2 = newsuperbigeye2 / 100.0f;
                float bigeye3 = newsuperbigeye3 / 100.0f;
                float bigeye4 = newsuperbigeye4 / 100.0f;
                float bigeye5 = newsuperbigeye5 / 100.0f;
                float bigeye6 = newsuperbigeye6 / 100.0f;
                float bigeye7 = newsuperbigeye7 / 100.0f;
                float bigeye8 = newsuperbigeye8 / 100.0f;
                float bigeye9 = newsuperbigeye9 / 100.0f;
                float bigeye10 = newsuperbigeye10 / 100.0f;

                // Constant, so the de-duplication in applyItemParam sends it only on the first
                // frame.
                setBeautyParam("face_shape", 4.0f);
                setBeautyParam("cheek_thinning", bigeye0);
                setBeautyParam("cheek_v", bigeye1);
                setBeautyParam("cheek_narrow", bigeye2);
                setBeautyParam("cheek_small", bigeye3);
                setBeautyParam("eye_enlarging", bigeye4);
                setBeautyParam("intensity_chin", bigeye5);
                setBeautyParam("intensity_forehead", bigeye6);
                setBeautyParam("intensity_nose", bigeye7);
                setBeautyParam("intensity_mouth", bigeye8);
                setBeautyParam("intensity_long_nose", bigeye9);
                setBeautyParam("intensity_smile", bigeye10);

                int newbeautydata1 = (Integer) SharedPreferencesUtils.getParam(context, "", PluginCommonData.NEWBeautyData1);
                int newbeautydata2 = (Integer) SharedPreferencesUtils.getParam(context, "", PluginCommonData.NEWBeautyData2);
                int newbeautydata3 = (Integer) SharedPreferencesUtils.getParam(context, "", PluginCommonData.NEWBeautyData3);
                int newbeautydata4 = (Integer) SharedPreferencesUtils.getParam(context, "", PluginCommonData.NEWBeautyData4);
                int newbeautydata5 = (Integer) SharedPreferencesUtils.getParam(context, "", PluginCommonData.NEWBeautyData5);
                // Smoothing is scaled to 0..6 rather than 0..1: a value of 50 gives 6 × 50 / 100 =
                // 3.0.
                float smoothing = (6.0f * newbeautydata1) / 100.0f;
                float skinTone = newbeautydata2 / 100.0f;
                float redness = newbeautydata3 / 100.0f;
                float eyeBright = newbeautydata4 / 100.0f;
                float toothWhite = newbeautydata5 / 100.0f;
                setBeautyParam("blur_level", smoothing);
                setBeautyParam("blur_type", 2.0f);
                setBeautyParam("color_level", skinTone);
                setBeautyParam("red_level", redness);
                setBeautyParam("eye_bright", eyeBright);
                setBeautyParam("tooth_whiten", toothWhite);

                // True only when the "origin" entry, index 0, is selected, which forces
                // filter_level to 0 below.
                boolean range = false;
                int filterIndex = PluginCommonData.NEWFILTERTYPE;
                String filterName = filterNames[filterIndex];
                try {
                    filterIndex = (Integer) SharedPreferencesUtils.getParam(context, "newfiltertypeex", PluginCommonData.NEWFILTERTYPE);
                    filterName = filterNames[filterIndex];
                    if (filterIndex == 0) {
                        range = true;
                    } else {
                        range = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    range = false;
                }
                setBeautyParam("filter_name", filterName);
                if (!range) {
                    float filterLevel = ((Integer) SharedPreferencesUtils.getParam(context, "newfiltervalueex", PluginCommonData.NEWFILTERVALUE)) / 100.0f;
                    setBeautyParam("filter_level", filterLevel);
                } else {
                    setBeautyParam("filter_level", 0.0f);
                }
                logStep("2");
                // NV21 holds a full-size luma plane plus a half-size chroma plane, so 1280×720
                // needs 1280 × 720 × 3 / 2 = 1382400 bytes.
                byte[] result = new byte[(previewWidth * previewHeight) * 3 / 2];
                // Front camera gives 0 | 2 = 2; any other facing gives 32 | 2 = 34.
                int flags = (this.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 0 : 32) | 2;
                faceunity.fuRenderToNV21Image(frameCopy, previewWidth, previewHeight, frameCount, itemHandles, flags, previewWidth, previewHeight, result);
                logStep("3");
                // The rendered frame replaces the element in the same args array that invoke then
                // forwards to the target.
                args[0] = result;
                frameCount++;
                logStep("4");
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * The bundle name must parse as an integer, or the exception yields null. Values up to 1 are
     * opened as an asset named by that number, and larger ones come from the file
     * BundlePathResolver resolves, with null if that file does not exist.
     */
    private byte[] readBundleBytes(Context context, String bundleName) {
        InputStream is;
        byte[] data;
        try {
            int id = Integer.parseInt(bundleName);
            if (id <= 1) {
                is = context.getAssets().open(bundleName);
                data = new byte[is.available()];
                is.read(data);
                is.close();
                return data;
            } else {
                String path = BundlePathResolver.resolvePath(context, id);
                File file = new File(path);
                if (file.exists()) {
                    is = new FileInputStream(file);
                    data = new byte[is.available()];
                    is.read(data);
                    is.close();
                    return data;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads two characters at a time as one hex byte, so "0AFF" gives {10, -1}; odd length throws
     * IllegalArgumentException, and a non-hex pair throws NumberFormatException from parseInt.
     */
    public static final byte[] hexToBytes(String hex) throws IllegalArgumentException {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException();
        }
        char[] arr = hex.toCharArray();
        byte[] b = new byte[hex.length() / 2];
        int i = 0;
        int j = 0;
        int l = hex.length();
        while (i < l) {
            String swap = "" + arr[i] + arr[i + 1];
            int byteVal = Integer.parseInt(swap, 16) & 255;
            b[j] = new Integer(byteVal).byteValue();
            i += 2;
            j++;
        }
        return b;
    }

    /**
     * Reads a whole asset into memory and passes it to fuLoadAIModelFromPackage with the given
     * type; any failure is printed and nothing is loaded.
     */
    private static void loadAiModel(Context context, String modelName, int type) {
        try {
            InputStream is = context.getAssets().open(modelName);
            byte[] data = new byte[is.available()];
            is.read(data);
            is.close();
            faceunity.fuLoadAIModelFromPackage(data, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Replaces the preview frame in args with the rendered one before forwarding the call.
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        processFrame(args);
        // processFrame runs before every proxied method, whatever its name, and the target
        // receives the possibly replaced args.
        Object result = method.invoke(target, args);
        onAfterCall(args);
        return result;
    }

    /**
     * The body is empty, so the step markers in processFrame produce no output.
     */
    public void logStep(String msg) {
    }

    /**
     * A supplied key is used only when it is longer than 50 characters; otherwise the
     * BundlePathResolver default is used. Either way it must be even-length hex, or hexToBytes
     * throws.
     */
    public byte[] getLicenseData() {
        String keyData = BundlePathResolver.defaultBundlePath;
        if (licenseKey != null && licenseKey.length() > 50) {
            keyData = licenseKey;
        }
        byte[] licenseBytes = hexToBytes(keyData);
        return licenseBytes;
    }
}
