// Stand-in for the native beauty renderer (not rebuilt): the app's calls run, a licence is never
// accepted, so no item loads, and a rendered frame comes back unchanged.
package com.faceunity.wrapper;

import java.util.HashSet;
import java.util.Set;

public class faceunity {
    private static boolean libraryInit;
    private static final Set<Integer> items = new HashSet<>();
    private static int nextItem = 1;

    /** Sets the renderer up with a bundle and licence data; this stand-in cannot verify a licence and refuses it. */
    public static int fuSetup(byte[] bundle, byte[] licence) {
        libraryInit = false;
        return 0;
    }

    public static int fuIsLibraryInit() {
        return libraryInit ? 1 : 0;
    }

    /** Returns a new item handle, or 0 when the renderer is not set up with a valid licence. */
    public static int fuCreateItemFromPackage(byte[] data) {
        if (!libraryInit || data == null) {
            return 0;
        }
        items.add(nextItem);
        return nextItem++;
    }

    public static int fuItemSetParam(int item, String name, double value) {
        return items.contains(item) ? 1 : 0;
    }

    public static int fuItemSetParam(int item, String name, String value) {
        return items.contains(item) ? 1 : 0;
    }

    public static void fuDestroyItem(int item) {
        items.remove(item);
    }

    public static void fuDestroyAllItems() {
        items.clear();
    }

    public static int fuLoadAIModelFromPackage(byte[] data, int type) {
        return libraryInit && data != null ? 1 : 0;
    }

    public static int fuReleaseAIModel(int type) {
        return 0;
    }

    /** Copies the input frame to the output buffer: no effect is drawn. */
    public static int fuRenderToNV21Image(byte[] img, int w, int h, int frameId, int[] items, int flags,
                                          int outW, int outH, byte[] out) {
        System.arraycopy(img, 0, out, 0, Math.min(img.length, out.length));
        return frameId;
    }

    /** No GL work is done: the texture and the output buffer are left as they are. */
    public static int fuRenderToTexture(int texture, int w, int h, int frameId, int[] items, int flags,
                                        byte[] out, int outW, int outH) {
        return texture;
    }

    public static int fuCheckGLError() {
        return 0;
    }

    public static int fuCreateEGLContext() {
        return 0;
    }

    public static int fuReleaseEGLContext() {
        return 0;
    }

    public static int fuSetMaxFaces(int n) {
        return n;
    }

    public static void fuSetDefaultRotationMode(int mode) {
    }

    public static void fuSetOutputMatrixState(int state) {
    }

    public static void fuSetOutputMatrix(int matrix) {
    }

    public static void fuOnCameraChange() {
    }

    public static void fuOnDeviceLost() {
        items.clear();
    }

    public static void fuDone() {
        items.clear();
    }

    public static void fuDestroyLibData() {
        items.clear();
        libraryInit = false;
    }
}
