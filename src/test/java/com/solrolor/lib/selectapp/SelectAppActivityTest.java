/*
 * Checks the app picker. Installed packages are listed as AppInfo items, those flagged FLAG_SYSTEM
 * are left out, and tapping a row stores its package name through FieldPrefixDecoderB and finishes
 * the screen. install builds a minimal PackageInfo with a non-localized label, so the listed label
 * can be compared with a known string.
 */
package com.solrolor.lib.selectapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalsavel.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppInfo;
import unnamed.FieldPrefixDecoderB;

@RunWith(RobolectricTestRunner.class)
public class SelectAppActivityTest {

    private static void install(String pkg, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        info.applicationInfo.nonLocalizedLabel = "Label of " + pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void listsTheUserAppsAndSavesTheTappedOne() {
        install("com.example.chat", 0);
        install("com.example.system", ApplicationInfo.FLAG_SYSTEM);
        SelectAppActivity activity = Robolectric.buildActivity(SelectAppActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listApps);
        ListAdapter adapter = list.getAdapter();

        // The list can hold other installed packages too, so one pass both rejects the system
        // package on every row and finds the chat row's position.
        int chat = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            String pkg = ((AppInfo) adapter.getItem(i)).getPackageName();
            assertTrue(!pkg.equals("com.example.system"));
            if (pkg.equals("com.example.chat")) {
                chat = i;
            }
        }
        assertEquals("Label of com.example.chat", ((AppInfo) adapter.getItem(chat)).getLabel());

        // getView with a null convertView builds a new row view; clicking it runs the same handler
        // that a tap on the list row would run.
        adapter.getView(chat, null, list).performClick();
        // getChannel reads back the package name that the tap saved.
        assertEquals("com.example.chat", FieldPrefixDecoderB.getChannel(activity));
        assertTrue(activity.isFinishing());
    }
}
