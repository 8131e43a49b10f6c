// Stand-in for the native beauty renderer (not rebuilt): the app's calls run; it cannot verify a
// licence, so it never accepts one and no item loads; a rendered NV21 frame comes back unchanged.
package com.faceunity.wrapper;

public class faceunity {

    /** Sets the renderer up with a bundle and licence data: refused, as no licence can be verified here. */
    public static int fuSetup(byte[] bundle, byte[] licence) {
        return 0;
    }

    /**
     * Always 0 here, since fuSetup never succeeds; the native library reports non-zero once it is
     * set up.
     */
    public static int fuIsLibraryInit() {
        return 0;
    }

    /** Returns 0 (no item): the renderer is not set up with an accepted licence. */
    public static int fuCreateItemFromPackage(byte[] data) {
        return 0;
    }

    public static int fuLoadAIModelFromPackage(byte[] data, int type) {
        return 0;
    }

    public static int fuItemSetParam(int item, String name, double value) {
        return 0;
    }

    public static int fuItemSetParam(int item, String name, String value) {
        return 0;
    }

    /** Copies the input frame to the output buffer: no effect is drawn. */
    public static int fuRenderToNV21Image(byte[] img, int w, int h, int frameId, int[] items, int flags,
                                          int outW, int outH, byte[] out) {
        // w, h, items, flags and the out sizes are ignored, and when out is shorter than img the
        // copy stops at out's length.
        System.arraycopy(img, 0, out, 0, Math.min(img.length, out.length));
        return frameId;
    }

    /** No GL work is done: the texture and the output buffer stay as they are. */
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

    public static int fuReleaseAIModel(int type) {
        return 0;
    }

    public static void fuSetMaxFaces(int n) {
    }

    public static void fuSetDefaultRotationMode(int mode) {
    }

    public static void fuSetOutputMatrixState(int state) {
    }

    public static void fuSetOutputMatrix(int matrix) {
    }

    public static void fuDestroyItem(int item) {
    }

    public static void fuDestroyAllItems() {
    }

    public static void fuOnCameraChange() {
    }

    public static void fuOnDeviceLost() {
    }

    public static void fuDone() {
    }

    public static void fuDestroyLibData() {
    }
}
