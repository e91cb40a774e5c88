/*
 * Abstract holder for the display data of one ad creative: text fields, image, icon, video and
 * privacy URLs, package and source names and an int type code. Each field is a plain getter and
 * setter pair with no checks, so a string stays null, and type stays 0, until it is set. The class
 * declares no abstract methods; the instances come from subclasses.
 */
package unnamed;

public abstract class AdCreativeInfo {
    private String brandName;
    private String buttonText;
    private String description;
    private String iconUrl;
    private String imageUrl;
    private String packageName;
    private String privacyUrl;
    private String source;
    private String title;
    private int type;
    private String videoUrl;

    public String getDescription() {
        return this.description;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getBrandName() {
        return this.brandName;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setSource(String str) {
        this.source = str;
    }

    public String getPrivacyUrl() {
        return this.privacyUrl;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public String getTitle() {
        return this.title;
    }

    public void setButtonText(String str) {
        this.buttonText = str;
    }

    public void setImageUrl(String str) {
        this.imageUrl = str;
    }

    public void setVideoUrl(String str) {
        this.videoUrl = str;
    }

    public int getType() {
        return this.type;
    }

    public String getSource() {
        return this.source;
    }

    public void setIconUrl(String str) {
        this.iconUrl = str;
    }

    public void setBrandName(String str) {
        this.brandName = str;
    }

    public void setType(int i) {
        this.type = i;
    }

    public void setPackageName(String str) {
        this.packageName = str;
    }

    public String getButtonText() {
        return this.buttonText;
    }

    public void setDescription(String str) {
        this.description = str;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setPrivacyUrl(String str) {
        this.privacyUrl = str;
    }

    /**
     * Tests the argument, not this object: true for any AdCreativeInfo subclass instance, and
     * false for null or any other type.
     */
    public boolean isInstanceOfConfig(Object o) {
        return o instanceof AdCreativeInfo;
    }
}
