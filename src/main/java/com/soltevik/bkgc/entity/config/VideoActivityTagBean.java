/*
 * Holds one tag entry with a title, a description, an enable flag and a template id. templateId is
 * a primitive int, so it reads 0 when never set, while the other fields read null.
 */
package com.soltevik.bkgc.entity.config;

public class VideoActivityTagBean {
    private String desc;
    private Boolean enable;
    private int templateId;
    private String title;

    public String getDesc() {
        return desc;
    }

    public Boolean getEnable() {
        return enable;
    }

    public int getTemplateId() {
        return templateId;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
