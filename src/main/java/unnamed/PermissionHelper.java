/*
 * Wraps PermissionManager's callback style in a cold Observable that emits one Boolean and
 * completes, and forwards the overlay check and overlay settings screen to PermissionUtils. Every
 * subscription starts a fresh request, so subscribing twice asks twice.
 */
package unnamed;

import android.app.Activity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/** Rx form of PermissionManager: emits true when all the given permissions are granted, else false. */
public class PermissionHelper {
    private final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /** Overlay permission, for PermissionDialogManager (PermissionUtils does the work). */
    public static boolean canDrawOverlays(android.content.Context context) {
        return PermissionUtils.canDrawOverlays(context);
    }

    public static void openOverlaySettings(android.content.Context context) {
        PermissionUtils.openOverlaySettings(context);
    }

    /**
     * Uses requestCheck, so a partial grant emits false; with no arguments nothing is missing and
     * true is emitted at once.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                // Emission happens synchronously when nothing is missing, otherwise whenever the
                // fragment receives the system's answer.
                PermissionManager.with(activity).permissions(permissions).requestCheck(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        emitter.onNext(true);
                        emitter.onComplete();
                    }

                    @Override
                    public void onDenied(String message) {
                        emitter.onNext(false);
                        emitter.onComplete();
                    }
                });
            }
        });
    }
}
