/*
 * Drives the screen that imports the app chosen in the list into PackageInstallerHelper's records
 * and then launches that app's launcher activity. The helper open stores the chosen package
 * through FieldPrefixDecoderB and denies all-files access so that the screen shows its prompt,
 * then dismisses the prompt with Cancel. waitForLaunch pumps the main looper until the background
 * work either starts an activity or reveals the service text. The first test installs a package
 * with a launcher activity in Robolectric's package manager; the second leaves the package
 * missing.
 */
package com.solrolor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.jalsavel.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.FieldPrefixDecoderB;
import unnamed.PackageInstallerHelper;
import unnamed.PackageRecord;

@RunWith(RobolectricTestRunner.class)
public class DoubleOpenActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the screen for the app chosen in the list, without all-files access: it asks, the user goes on. */
    private DoubleOpenActivity open(String chosen) {
        // MODE_ERRORED for OPSTR_MANAGE_EXTERNAL_STORAGE makes the all-files check fail for this
        // app's uid, and that failure is why the prompt asserted below appears.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ERRORED);
        FieldPrefixDecoderB.save(app, chosen);
        DoubleOpenActivity activity = Robolectric.buildActivity(DoubleOpenActivity.class).setup().get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.btnCancel).performClick();
        return activity;
    }

    /** Runs the main thread until the loading thread's work has come back to it. */
    private Intent waitForLaunch(DoubleOpenActivity activity) throws InterruptedException {
        // Up to 200 rounds of idling plus a 10 ms sleep give the other thread about two seconds; a
        // null return means neither outcome appeared.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            // Either outcome ends the wait: a started activity on success, or the visible txtKefu
            // view on failure.
            if (started != null || activity.findViewById(R.id.txtKefu).getVisibility() == View.VISIBLE) {
                return started;
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void importsTheChosenAppIntoTheSpaceAndStartsIt() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.chat";
        info.versionCode = 7;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.sourceDir = "/data/app/com.example.chat/base.apk";
        // sourceDir and versionCode are set because the record checked below copies them: the APK
        // path goes into arch and 7 into thresholdVersion.
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(info.packageName, "com.example.chat.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The MAIN/LAUNCHER filter lets the launch intent resolve to com.example.chat.Main, which
        // is the component asserted on the started intent.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);

        DoubleOpenActivity activity = open(info.packageName);
        Intent started = waitForLaunch(activity);

        PackageRecord record = PackageInstallerHelper.getInstance().findRecord(info.packageName);
        assertEquals(info.applicationInfo.sourceDir, record.arch);
        assertEquals(7, record.thresholdVersion);
        assertEquals(main, started.getComponent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAppThatIsNotInstalledShowsTheErrorAndTheServiceButton() throws Exception {
        DoubleOpenActivity activity = open("com.example.missing");

        // A missing package yields no started intent and no record, and the service text is shown
        // instead.
        assertNull(waitForLaunch(activity));
        assertNull(PackageInstallerHelper.getInstance().findRecord("com.example.missing"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtKefu).getVisibility());
    }
}
