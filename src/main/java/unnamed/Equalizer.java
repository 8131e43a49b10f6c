/*
 * Declares an equalizer contract with an on/off switch, preamp and bass levels, and per-band
 * levels set singly or as an array.
 */
package unnamed;

public interface Equalizer {

    boolean isEnabled();

    void setEnabled(boolean enabled);

    int getNumberOfBands();

    float[] getBandLevels();

    float getPreampLevel();

    void setPreampLevel(float level);

    void setBandLevel(int band, float level);

    void setBassLevel(float level);

    float getBassLevel();

    void setBandLevels(float[] levels);
}
