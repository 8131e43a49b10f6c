/*
 * Guide-page record with title, appId, packageName and desc. packageName can only be written and
 * desc can only be read in this class.
 */
package unnamed;

/** One guide page: title (image name), appId (heading), package name and HTML description. */
public class AdEntry {
    private String title;
    private String appId;
    private String packageName;
    private String desc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDesc() {
        return desc;
    }
}
