/*
 * Wraps the category list under the voice property. Each CategoryConfigBean holds only a string id
 * and a display name, and both stay null until set.
 */
package com.soltevik.bkgc.entity.config;

import java.util.List;

/**
 * CATEGORY_LIST / CUSTOM_CATEGORY_LIST: the voice categories shown as tabs.
 */
public class TxtVoiceCategoryConfigBean {
    /**
     * Stored by reference and not copied; its order is whatever order the setter was given.
     */
    private List<CategoryConfigBean> voice;

    public List<CategoryConfigBean> getVoice() {
        return voice;
    }

    public void setVoice(List<CategoryConfigBean> voice) {
        this.voice = voice;
    }

    public static class CategoryConfigBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
