/*
 * TtSplashLoader calls onAdFinished after each onAdDismissed or onAdFailed, never on its own.
 */
package unnamed;

/** Outcome of a splash ad: dismissed (the ad took over), failed (no ad), finished (the splash may move on). */
public interface SplashCallback {
    void onAdDismissed();

    void onAdFailed();

    void onAdFinished();
}
