/*
 * Mutable model of one row in the app list: package name, icon and label, read by AppListAdapter
 * when it binds a row.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/** One app in the list of apps to choose from. */
public class AppInfo {
    private String packageName;
    /**
     * The Drawable is kept as given, and the same object goes to the row's image view.
     */
    private Drawable icon;
    private String label;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
