package com.talratra.guang.pack.bean;

/** One entry of the bundled privacy-category list (a fastjson bean). */
public class PrivacyConfigBean {
    /**
     * The fields are public, so fastjson fills them without setters.
     */
    public String categoryIn;
    public String categoryOut;
    public String content;
}
