/*
 * Wraps a list of ListBean entries; the list is kept by reference and is null until set.
 */
package com.soltevik.bkgc.entity.config;

import java.util.List;

public class CloneZenviRenConfigBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * digital_id is an Integer while txt_cate_id is a String, so the two ids cannot be compared
     * directly, and either reads as null when absent.
     */
    public static class ListBean {

        private Integer digital_id;
        private String name;
        private String txt_cate_id;

        public Integer getDigital_id() {
            return digital_id;
        }

        public String getName() {
            return name;
        }

        public String getTxt_cate_id() {
            return txt_cate_id;
        }

        public void setDigital_id(Integer digital_id) {
            this.digital_id = digital_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTxt_cate_id(String txt_cate_id) {
            this.txt_cate_id = txt_cate_id;
        }
    }
}
