/*
 * Checks InitParams' stored beauty settings. A string of name:value pairs joined by | is saved in
 * the context's storage and read back as a map, and applyBeautyPreset writes preset values into
 * PluginCommonData's static fields.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.beauty.common.PluginCommonData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class InitParamsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedSettingParsesAsPairsAndBadInputGivesNull() {
        // Before anything is saved there are no params, and reading gives null rather than an
        // empty map.
        assertFalse(InitParams.hasInitParams(context));
        assertNull(InitParams.getInitParams(context));
        // A repeated name keeps its last value: blur comes as 2.5 and then 4, so the map holds 2
        // entries with blur at 4.
        InitParams.saveInitParams(context, "blur:2.5|white:30|blur:4");
        HashMap<String, Float> params = InitParams.getInitParams(context);
        assertEquals(2, params.size());
        assertEquals(4f, params.get("blur"), 0f);
        assertEquals(30f, params.get("white"), 0f);

        // Any bad pair gives null for the whole string rather than a partial map: a pair with no
        // colon, a value that is not a number, or an empty name.
        assertNull(InitParams.parseInitParams(context, "blur:2|white"));
        assertNull(InitParams.parseInitParams(context, "blur:x"));
        assertNull(InitParams.parseInitParams(context, ":3"));
    }

    @Test
    public void indexOnePicksTheFirstPresetAndOtherIndexesTheSecond() {
        // Index 2 takes the second preset (BeautyData5 20, BIGEYE3 0) and index 1 the first (55
        // and 100). The fields are static, so each call overwrites the values of the one before.
        InitParams.applyBeautyPreset(context, 2);
        assertEquals(0, PluginCommonData.BeautyData1);
        assertEquals(20, PluginCommonData.BeautyData5);
        assertEquals(0, PluginCommonData.BIGEYE3);
        InitParams.applyBeautyPreset(context, 1);
        assertEquals(55, PluginCommonData.BeautyData5);
        assertEquals(100, PluginCommonData.BIGEYE3);
    }
}
