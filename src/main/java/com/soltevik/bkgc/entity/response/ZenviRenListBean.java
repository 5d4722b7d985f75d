/*
 * Wraps one page of the user's scripts in pageData, and each record of that page is an
 * AddZenviRenResultBean.
 */
package com.soltevik.bkgc.entity.response;

import java.util.List;

/**
 * Reply of customMaterial/zenviRenPageList.
 */
public class ZenviRenListBean {
    /**
     * Null until set; check it before reading total or records.
     */
    private PageDataBean pageData;

    public PageDataBean getPageData() {
        return pageData;
    }

    public void setPageData(PageDataBean pageData) {
        this.pageData = pageData;
    }

    /**
     * One page of the user's scripts.
     */
    public static class PageDataBean {
        private Integer total;
        /**
         * Scripts of this page, null until set; the list holds the page itself, not every script.
         */
        private List<AddZenviRenResultBean> records;

        public Integer getTotal() {
            return total;
        }

        public List<AddZenviRenResultBean> getRecords() {
            return records;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public void setRecords(List<AddZenviRenResultBean> records) {
            this.records = records;
        }
    }
}
