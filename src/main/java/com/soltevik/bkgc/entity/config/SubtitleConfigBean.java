/*
 * Holds three Integer counts (en_custom_count, video_custom_count, zh_custom_count) and the
 * en_digital_id list of Integer ids. Every field is null until set, so a count needs a null check
 * before unboxing, and the list is returned by reference.
 */
package com.soltevik.bkgc.entity.config;

import java.util.List;

public class SubtitleConfigBean {
    private Integer en_custom_count;
    private List<Integer> en_digital_id;
    private Integer video_custom_count;
    private Integer zh_custom_count;

    public Integer getEn_custom_count() {
        return en_custom_count;
    }

    public List<Integer> getEn_digital_id() {
        return en_digital_id;
    }

    public Integer getVideo_custom_count() {
        return video_custom_count;
    }

    public Integer getZh_custom_count() {
        return zh_custom_count;
    }

    public void setEn_custom_count(Integer en_custom_count) {
        this.en_custom_count = en_custom_count;
    }

    public void setEn_digital_id(List<Integer> en_digital_id) {
        this.en_digital_id = en_digital_id;
    }

    public void setVideo_custom_count(Integer video_custom_count) {
        this.video_custom_count = video_custom_count;
    }

    public void setZh_custom_count(Integer zh_custom_count) {
        this.zh_custom_count = zh_custom_count;
    }
}
