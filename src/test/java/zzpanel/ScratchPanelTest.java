package zzpanel;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.com.wechat.special.lib.HorizontalListView;
import com.jalsavel.lib.R;
import com.wechat.beauty.app.dialog.seekbar.BubbleSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class ScratchPanelTest {
    @Test
    public void inflate() {
        android.app.Activity a = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        View v = LayoutInflater.from(a).inflate(R.layout.special_camera1_dialog, null);
        BubbleSeekBar b = v.findViewById(R.id.barDoubleSeekBar);
        b.setProgress(-20);
        assertEquals(-20, b.getProgress());
        HorizontalListView l = v.findViewById(R.id.meifu_recycler);
        List<ConfigItem> items = ConfigLoader.loadSkinItems();
        EffectAdapter ad = new EffectAdapter(a, items, 0, 1);
        final int[] got = {-1};
        ad.setViewCallback(new ViewCallback() { public void onViewAction(View view, int i) { got[0] = i; } });
        l.setAdapter(ad);
        assertEquals(5, l.getChildCount());
        l.getChildAt(3).performClick();
        assertEquals(3, got[0]);
        LayoutInflater.from(a).inflate(R.layout.vip_dialog_layout, null);
        LayoutInflater.from(a).inflate(R.layout.fulive_camera_dialog, null);
        LayoutInflater.from(a).inflate(R.layout.fulive_camera_save_dialog, null);
        LayoutInflater.from(a).inflate(R.layout.fragment_guide, null);
        LayoutInflater.from(a).inflate(R.layout.gridview, null);
        CameraPanelBuilder.create(a).setContentView(v).show(-12, 0, 100);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        final int[] saved = {0};
        b.setOnProgressChangedListener(new BubbleSeekBar.u52c() {
            public void Ϳ(int p, float f) { saved[0] = p; }
            public void Ԩ(int p, float f) {}
            public void ԩ(int p, float f) {}
        });
        android.widget.SeekBar.OnSeekBarChangeListener sl = org.robolectric.Shadows.shadowOf(b).getOnSeekBarChangeListener();
        sl.onStartTrackingTouch(b); b.setProgress(-33); sl.onStopTrackingTouch(b);
        assertEquals(-33, saved[0]);
    }
}
