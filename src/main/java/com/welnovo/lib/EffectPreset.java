/*
 * Holds one effect setting: an integer level plus an X and a Y float offset.
 */
package com.welnovo.lib;

public class EffectPreset {
    public EffectPreset(int level, float offsetX, float offsetY) {
        this.level = level;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public int level;
    public float offsetX;
    public float offsetY;
}
