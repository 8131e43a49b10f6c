/*
 * Each accessor reads or writes an inherited FilterItem field under another name. The title is
 * name and the selected icon is description; isChanged reads enabled, isReady reads visible and
 * isLoading reads downloading. setDefault writes checked, and read returns its argument unchanged.
 */
package unnamed;

/** FilterItem under the names the live panel and ConfigLoader use. */
public class ConfigItem extends FilterItem {

    public void setLabel(String label) {
        name = label;
    }

    public String getTitle() {
        return name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconNormal() {
        return icon;
    }

    public String getIconSelected() {
        return description;
    }

    public boolean isChanged() {
        return enabled;
    }

    public void setDefault(boolean checked) {
        this.checked = checked;
    }

    public boolean isReady() {
        return visible;
    }

    public boolean isLoading() {
        return downloading;
    }

    /** Decoder of a hidden string; this build hands it back as given. */
    public static String read(String s) {
        return s;
    }
}
