/*
 * Models the home list config as one list of entry beans: the outer bean only carries the list,
 * and each ListBean keeps the fields of one entry. Nothing is validated, so the list and every
 * string field may be null, while show_new falls back to false when never set.
 */
package com.soltevik.bkgc.entity.config;

import java.util.List;

/**
 * HOME_LIST (407001): the home page entries.
 */
public class HomeListConfigBean {
    /**
     * The setter stores and the getter returns the same List reference, so edits made through
     * getList change this bean's content.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One home entry: a figure category, with the script id it opens with.
     */
    public static class ListBean {
        private String id;
        private String name;
        private String type;
        private String img_cover;
        private String txt_id;
        /**
         * A primitive boolean, so a missing flag cannot be told apart from false.
         */
        private boolean show_new;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getImg_cover() {
            return img_cover;
        }

        public String getTxt_id() {
            return txt_id;
        }

        public boolean isShow_new() {
            return show_new;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setImg_cover(String img_cover) {
            this.img_cover = img_cover;
        }

        public void setTxt_id(String txt_id) {
            this.txt_id = txt_id;
        }

        public void setShow_new(boolean show_new) {
            this.show_new = show_new;
        }
    }
}
