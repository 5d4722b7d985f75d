/*
 * Holds a credit summary together with one page of credit history records. The top level carries
 * three Long counters. The nested PageDataBean carries paging counters and a list of RecordsBean
 * entries, each describing one credit movement. Nothing here computes or checks any value: the
 * available, total and used counts are stored independently, and the page counters are not
 * compared with the size of the records list.
 */
package com.soltevik.bkgc.entity.response;

import java.util.List;

public class CreditDetailBean {
    /**
     * Long, so missing counts stay null, and unboxing any of the three counters into a long while
     * null throws NullPointerException; arithmetic on them needs a null check first.
     */
    private Long creditAvailableCount;
    private Long creditTotalCount;
    private Long creditUsedCount;
    private PageDataBean pageData;

    public Long getCreditAvailableCount() {
        return creditAvailableCount;
    }

    public Long getCreditTotalCount() {
        return creditTotalCount;
    }

    public Long getCreditUsedCount() {
        return creditUsedCount;
    }

    public PageDataBean getPageData() {
        return pageData;
    }

    public void setCreditAvailableCount(Long creditAvailableCount) {
        this.creditAvailableCount = creditAvailableCount;
    }

    public void setCreditTotalCount(Long creditTotalCount) {
        this.creditTotalCount = creditTotalCount;
    }

    public void setCreditUsedCount(Long creditUsedCount) {
        this.creditUsedCount = creditUsedCount;
    }

    public void setPageData(PageDataBean pageData) {
        this.pageData = pageData;
    }

    /**
     * Same paging layout as CloneVideoTaskListBean.PageDataBean, except that total is Long rather
     * than Integer and records hold RecordsBean, so the two classes are not interchangeable.
     */
    public static class PageDataBean {

        private Object countId;
        private Integer current;
        private Object maxLimit;
        private Boolean optimizeCountSql;
        private Integer pages;
        private Boolean searchCount;
        private Integer size;
        /**
         * Long here, while size and pages are Integer, so Long.equals with an Integer argument
         * returns false even when both hold the same number.
         */
        private Long total;
        private List<?> orders;
        /**
         * The getter returns this same list reference, so edits made through it change the bean;
         * the field is null until setRecords is called.
         */
        private List<RecordsBean> records;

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

        public List<RecordsBean> getRecords() {
            return records;
        }

        public Boolean getSearchCount() {
            return searchCount;
        }

        public Integer getSize() {
            return size;
        }

        public Long getTotal() {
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

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public void setSearchCount(Boolean searchCount) {
            this.searchCount = searchCount;
        }

        public void setSize(Integer size) {
            this.size = size;
        }

        public void setTotal(Long total) {
            this.total = total;
        }

        /**
         * One credit history entry. action, creditType and reason are free text. extra, orderId,
         * taskId and updateTime are typed Object, so they keep whatever value was stored and need
         * an instanceof check before being read as a specific type.
         */
        public static class RecordsBean {

            private Long accountId;
            private String action;
            /**
             * Boxed Long, null until set; the class does not restrict its sign, so the stored
             * value is exactly what was supplied.
             */
            private Long count;
            private Long createTime;
            private String creditType;
            private Object extra;
            private Long id;
            /**
             * LicencesListBean.RecordsBean also has a licenceCode String field, but no code here
             * links the two.
             */
            private String licenceCode;
            private Object orderId;
            private String reason;
            private Object taskId;
            private Object updateTime;

            public Long getAccountId() {
                return accountId;
            }

            public String getAction() {
                return action;
            }

            public Long getCount() {
                return count;
            }

            public Long getCreateTime() {
                return createTime;
            }

            public String getCreditType() {
                return creditType;
            }

            public Object getExtra() {
                return extra;
            }

            public Long getId() {
                return id;
            }

            public String getLicenceCode() {
                return licenceCode;
            }

            public Object getOrderId() {
                return orderId;
            }

            public String getReason() {
                return reason;
            }

            public Object getTaskId() {
                return taskId;
            }

            public Object getUpdateTime() {
                return updateTime;
            }

            public void setAccountId(Long accountId) {
                this.accountId = accountId;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public void setCount(Long count) {
                this.count = count;
            }

            public void setCreateTime(Long createTime) {
                this.createTime = createTime;
            }

            public void setCreditType(String creditType) {
                this.creditType = creditType;
            }

            public void setExtra(Object extra) {
                this.extra = extra;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public void setLicenceCode(String licenceCode) {
                this.licenceCode = licenceCode;
            }

            public void setOrderId(Object orderId) {
                this.orderId = orderId;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public void setTaskId(Object taskId) {
                this.taskId = taskId;
            }

            public void setUpdateTime(Object updateTime) {
                this.updateTime = updateTime;
            }
        }
    }
}
