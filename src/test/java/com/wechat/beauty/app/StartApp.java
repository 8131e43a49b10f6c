/*
 * Boots the app under Robolectric and records where it ends up. start routes the app's requests
 * through BackendStub and opens the launcher activity, then loops. On each round it taps Agree,
 * opens a newly started activity, or advances the main looper by 100 ms. Afterwards it draws the
 * final screen, with any showing dialog centred over it, into one bitmap, prints the visible texts
 * and writes the PNG.
 */
package com.wechat.beauty.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsavel.lib.R;
import com.solrolor.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command: starts the backend stand-in (stubs/), then the app as Android does (the
 * Application, then the manifest's launcher activity), taps Agree on the first-run privacy
 * dialog, follows each started screen until none follows, then writes a PNG of the screen it
 * settled on (-Dstart.png, default target/start-screen.png) and prints its visible texts.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        int port = BackendStub.useAsProxy();
        System.out.println("start: backend stand-in on port " + port + ", the app's hosts go through it");
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(launch);
        // quietMillis counts idle time since the last event, and each tap or opened screen resets
        // it to 0. The loop therefore ends only after 50 idle rounds in a row: 50 × 100 ms = 5000.
        long quietMillis = 0;
        try {
            while (quietMillis < 5000) {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // A dismissed dialog can still be the latest one, so isShowing is checked before
                // looking up its btnOk.
                View agree = dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.btnOk) : null;
                Intent next = shadowOf(app).getNextStartedActivity();
                // Agree is tapped only while the launcher's own screen is current, so dialogs on
                // later screens stay up for the screenshot.
                if (agree != null && screen.getComponentName().equals(launch.getComponent())) {
                    System.out.println("start: tapping Agree on the first-run privacy dialog");
                    agree.performClick();
                    quietMillis = 0;
                } else if (next != null) {
                    screen = open(next);
                    quietMillis = 0;
                } else {
                    // The real sleep gives background threads time to post their results; idleFor
                    // then moves the paused main looper's clock on by 100 ms and runs whatever is
                    // due.
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    quietMillis += 100;
                }
            }
        } catch (RuntimeException crash) {
            // As on a device, an uncaught exception stops the app; the screen it left is shown.
            System.out.println("start: the app stopped: " + crash);
            // At most the top four frames are printed, fewer if the trace is shorter.
            StackTraceElement[] trace = crash.getStackTrace();
            for (int i = 0; i < Math.min(4, trace.length); i++) {
                System.out.println("    at " + trace[i]);
            }
        }
        System.out.println("start: settled on " + screen.getClass().getName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean dialogShown = dialog != null && dialog.isShowing();
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        printTexts(decor);
        if (dialogShown) {
            View dialogDecor = dialog.getWindow().getDecorView();
            // Centres the dialog: a 320x470 screen with a 300x200 dialog shifts the canvas by (10,
            // 135) before the dialog is drawn.
            canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f, (decor.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
            System.out.println("start: a dialog is showing over it:");
            printTexts(dialogDecor);
        }
        File png = new File(System.getProperty("start.png", "target/start-screen.png"));
        // getAbsoluteFile gives a relative path such as target/start-screen.png a parent directory
        // to create, even when the name has no directory part.
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: screen written to " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The class is loaded by the name in the intent's component, so any screen the app starts
        // can be built without knowing its type in advance.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("start: opening " + type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Walks the view tree depth first and prints each non-empty TextView. A view that is not shown
     * is skipped along with its children, since none of them can be shown either.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
