/*
 * Plain mutable holder for an ad's url, title and description, with one getter and one setter per
 * field. There is no validation, and every field starts null.
 */
package unnamed;

public class AdItem {
    private String url;
    private String title;
    private String desc;

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
