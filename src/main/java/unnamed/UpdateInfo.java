/*
 * Plain holder for one app update: title, text, download URL, version code and name, an md5 value,
 * and whether the update is forced or may be ignored.
 */
package unnamed;

public class UpdateInfo {
    /**
     * forced and ignore both stay false until their setters are called.
     */
    private boolean forced;

    private String updateTitle;
    private String updateContent;
    private String updateUrl;
    private int versionCode;
    private String versionName;
    private boolean ignore;
    private String md5;

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }


    public String getUpdateTitle() {
        return updateTitle;
    }

    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public boolean isIgnore() {
        return ignore;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public void setUpdateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
    }

    public String getVersionName() {

        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Lists the forced flag, content, URL, version code and name, and the ignore flag; the title
     * and md5 are left out of the text.
     */
    @Override
    public String toString() {
        return "Update{" +
              ", forced=" + forced +
              ", updateContent='" + updateContent + '\'' +
              ", updateUrl='" + updateUrl + '\'' +
              ", versionCode=" + versionCode +
              ", versionName='" + versionName + '\'' +
              ", ignore=" + ignore +
              '}';
    }
}
