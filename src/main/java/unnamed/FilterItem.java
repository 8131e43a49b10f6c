/*
 * Mutable data for one tile, which the adapters in the package read directly through its protected
 * fields. Several accessors are aliases over one field: setChecked and setValue both write
 * checked, setVisible and setAvailable both write visible, and isAvailable and isSelectable both
 * read it. setSubtitle writes icon, and description names the image that the list adapter shows
 * for a selected tile in non-zero modes.
 */
package unnamed;

/**
 * One entry of a beauty tab list or of the special-effect grid. checked = the stored value is its
 * default, enabled = the value is not 0 (the "changed" marker), visible = the effect file is
 * present, downloading = it is being fetched.
 */
public class FilterItem {
    protected String name;
    protected String icon;
    protected String description;
    protected boolean enabled;
    protected boolean checked;
    protected boolean visible;
    protected boolean downloading;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Writes icon despite its name; the adapters load this value as the tile's image.
     */
    public void setSubtitle(String icon) {
        this.icon = icon;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setValue(boolean checked) {
        this.checked = checked;
    }

    public boolean isDefault() {
        return checked;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setAvailable(boolean visible) {
        this.visible = visible;
    }

    public boolean isAvailable() {
        return visible;
    }

    public boolean isSelectable() {
        return visible;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    /** True while the effect file is being fetched. */
    public boolean isUnlocked() {
        return downloading;
    }

    /** Decoder of a hidden string; this build hands it back as given. */
    public static String decodeObject(Object s) {
        // Only a cast: null passes through, and any argument that is not a String throws
        // ClassCastException.
        return (String) s;
    }
}
