/*
 * Static checks made before rendering: a fixed model type constant, a size check of an NV21
 * buffer, and a main-thread test.
 */
package unnamed;

import android.os.Looper;

/** The face model's type for the renderer, and the checks made before a frame is rendered. */
public class FaceModelLoader {
    /** The face-processor model type; the engines release the same type (1024). */
    public static int getAiModelType() {
        return 1024;
    }

    /** An NV21 frame holds width * height * 3 / 2 bytes. */
    public static boolean isValidFrame(byte[] nv21, int width, int height) {
        // Example: a 640x480 frame needs 640*480*3/2 = 460800 bytes. A longer buffer also passes,
        // and a non-positive dimension always fails.
        return nv21 != null && width > 0 && height > 0 && nv21.length >= width * height * 3 / 2;
    }

    public static boolean checkFrame(byte[] nv21, int width, int height) {
        return isValidFrame(nv21, width, height);
    }

    public static boolean isMainThread() {
        // True only when the calling thread's looper is the main looper. A thread with no looper
        // gets null and so returns false.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
