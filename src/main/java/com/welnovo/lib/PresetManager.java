/*
 * Keeps a fixed list of five effect presets and returns the one selected in shared preferences.
 * The list is static and is filled only when getInstance first creates the singleton, so
 * getSelectedPreset relies on getInstance having run. Each further initPresets call appends
 * another five entries.
 */
package com.welnovo.lib;

import com.beauty.common.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.HostApplication;
import unnamed.ServerManagerBundles;

public class PresetManager {
    private static PresetManager instance;
    private static List<EffectPreset> presets = new ArrayList<>();

    public static PresetManager getInstance() {
        if (instance == null) {
            instance = new PresetManager();
            instance.initPresets();
        }
        return instance;
    }

    public void initPresets() {
        presets.add(new EffectPreset(0, 0, 0));
        presets.add(new EffectPreset(12, 5, 15));
        presets.add(new EffectPreset(8, 1, 0));
        presets.add(new EffectPreset(-5, -30, 50));
        presets.add(new EffectPreset(7, -12, -15));
    }

    public EffectPreset getSelectedPreset() {
        int preset = 0;
        try {
            String strSelectedPreset = (String) SharedPreferencesUtils.getParam(HostApplication.getInstance().getHostContext(), ServerManagerBundles.unscramble(""), "");
            if (!strSelectedPreset.isEmpty()) {
                preset = Integer.parseInt(strSelectedPreset);
            }
        } catch (Exception e) {

        }
        // Index 0 is the neutral preset and is never returned. A missing, empty, non-numeric or
        // non-String stored value also falls back to 0 and gives null. Stored values must lie
        // within the list, because get sits outside the try block.
        if (preset == 0) return null;
        return presets.get(preset);
    }
}
