/*
 * Holds a paged list of clone video task records between two sequence numbers, with no logic
 * beyond field access. The outer object carries headSeq and tailSeq next to a PageDataBean. The
 * nested PageDataBean carries the paging counters and the list of CloneVideoTaskDetailBean
 * records. No field is derived from or checked against another, so a caller that reads size, total
 * or pages gets exactly what was last set, whatever the records list holds.
 */
package com.soltevik.bkgc.entity.response;

import java.util.List;

public class CloneVideoTaskListBean {
    /**
     * Integer rather than int, so it stays null until set, and unboxing it into an int while null
     * throws NullPointerException.
     */
    private Integer headSeq;

    private PageDataBean pageData;

    private Integer tailSeq;

    public Integer getHeadSeq() {
        return headSeq;
    }

    public PageDataBean getPageData() {
        return pageData;
    }

    public Integer getTailSeq() {
        return tailSeq;
    }

    public void setHeadSeq(Integer headSeq) {
        this.headSeq = headSeq;
    }

    public void setPageData(PageDataBean pageData) {
        this.pageData = pageData;
    }

    public void setTailSeq(Integer tailSeq) {
        this.tailSeq = tailSeq;
    }

    /**
     * Paging wrapper whose getters return the stored references as they are, so changes made to
     * the list returned by getRecords show up in this object too.
     */
    public static class PageDataBean {
        private Object countId;

        private Integer current;

        private Object maxLimit;

        private Boolean optimizeCountSql;

        /**
         * Wildcard element type: elements can only be read as Object values, and nothing in this
         * class adds to or inspects the list.
         */
        private List<?> orders;

        private Integer pages;

        private List<CloneVideoTaskDetailBean> records;

        private Boolean searchCount;

        private Integer size;

        private Integer total;

        public Object getCountId() {
            return countId;
        }

        public Integer getCurrent() {
            return current;
        }

        public Object getMaxLimit() {
            return maxLimit;
        }

        public Boolean getOptimizeCountSql() {
            return optimizeCountSql;
        }

        public List<?> getOrders() {
            return orders;
        }

        public Integer getPages() {
            return pages;
        }

        public List<CloneVideoTaskDetailBean> getRecords() {
            return records;
        }

        public Boolean getSearchCount() {
            return searchCount;
        }

        public Integer getSize() {
            return size;
        }

        public Integer getTotal() {
            return total;
        }

        public void setCountId(Object countId) {
            this.countId = countId;
        }

        public void setCurrent(Integer current) {
            this.current = current;
        }

        public void setMaxLimit(Object maxLimit) {
            this.maxLimit = maxLimit;
        }

        public void setOptimizeCountSql(Boolean optimizeCountSql) {
            this.optimizeCountSql = optimizeCountSql;
        }

        public void setOrders(List<?> orders) {
            this.orders = orders;
        }

        public void setPages(Integer pages) {
            this.pages = pages;
        }

        public void setRecords(List<CloneVideoTaskDetailBean> records) {
            this.records = records;
        }

        public void setSearchCount(Boolean searchCount) {
            this.searchCount = searchCount;
        }

        public void setSize(Integer size) {
            this.size = size;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }
    }
}
