/*
 * Each loader reads a whole asset into a byte array and passes the bytes to the matching faceunity
 * call. loadBundle passes the licence bytes along with the bundle. releaseCache and
 * releaseResources do exactly what releaseAiModel does.
 */
package unnamed;

import android.content.Context;

import com.faceunity.wrapper.faceunity;

import java.io.IOException;
import java.io.InputStream;

/** Reads the beauty renderer's bundles from the app's assets and hands them to the renderer. */
public class BundleLoader {

    private static byte[] readAsset(Context context, String name) throws IOException {
        InputStream is = context.getAssets().open(name);
        // The buffer is sized from the stream's available() count and filled with one read call.
        byte[] data = new byte[is.available()];
        is.read(data);
        is.close();
        return data;
    }

    /** Sets the renderer up with the bundle and the licence data; the renderer checks the licence. */
    public static void loadBundle(Context context, String name, byte[] licence) throws IOException {
        faceunity.fuSetup(readAsset(context, name), licence);
    }

    public static int loadItem(Context context, String name) throws IOException {
        // Returns the renderer's integer handle for the new item, which later faceunity calls
        // refer to.
        return faceunity.fuCreateItemFromPackage(readAsset(context, name));
    }

    /**
     * type tells the renderer which AI model kind the bundle holds; releaseAiModel takes the same
     * type to free it.
     */
    public static void loadAiModel(Context context, String name, int type) throws IOException {
        faceunity.fuLoadAIModelFromPackage(readAsset(context, name), type);
    }

    public static void releaseAiModel(int type) {
        faceunity.fuReleaseAIModel(type);
    }

    public static void releaseCache(int type) {
        releaseAiModel(type);
    }

    public static void releaseResources(int type) {
        releaseAiModel(type);
    }
}
