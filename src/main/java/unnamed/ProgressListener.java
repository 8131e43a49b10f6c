/*
 * Callback with a start hook and integer progress updates, extending BaseCallback.
 */
package unnamed;

public interface ProgressListener extends BaseCallback {
    public void onStart();

    public void onProgress(int progress);
}
