package com.soltevik.bkgc.entity.response;

/**
 * The extData JSON of a material record: its title and its text (or audio URL for voice material).
 */
public class MaterialDetailBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
