/*
 * There are only setters, so the three strings can be written but not read back through this
 * class. Each one starts null.
 */
package unnamed;

/** A fixed text entry: title, subtitle and description. */
public class TextEntry {
    private String title;
    private String subtitle;
    private String description;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
