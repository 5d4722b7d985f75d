/*
 * Holds one page of task records together with two head sequence values, as nested mutable beans.
 * TaskListBean carries headSeq, headSeqFaceFusion and a PageDataBean; PageDataBean carries the
 * record list plus paging counters and flags; each RecordsBean describes one task. Records are
 * reached only through getPageData().getRecords(), and either link can be null because nothing
 * here creates the nested object or an empty list. Accessors store and return references directly,
 * so a list passed to setRecords stays shared with the caller rather than copied.
 */
package com.soltevik.bkgc.entity.response;

import java.util.List;

public class TaskListBean {

    private PageDataBean pageData;
    private Long headSeq;
    private Long headSeqFaceFusion;

    public Long getHeadSeq() {
        return headSeq;
    }

    public Long getHeadSeqFaceFusion() {
        return headSeqFaceFusion;
    }

    public PageDataBean getPageData() {
        return pageData;
    }

    public void setHeadSeq(Long headSeq) {
        this.headSeq = headSeq;
    }

    public void setHeadSeqFaceFusion(Long headSeqFaceFusion) {
        this.headSeqFaceFusion = headSeqFaceFusion;
    }

    public void setPageData(PageDataBean pageData) {
        this.pageData = pageData;
    }

    /**
     * The paging counters are independent ints, so nothing here derives pages from total and size
     * or checks current against pages; for example, total 25 with size 10 keeps whatever pages
     * value was set instead of computing 3.
     */
    public static class PageDataBean {

        private List<RecordsBean> records;
        private int total;
        private int size;
        private int current;
        /**
         * Primitive flags read as false until set.
         */
        private boolean optimizeCountSql;
        private boolean searchCount;
        /**
         * Typed Object, so either may hold null or any value, and callers must check the runtime
         * type before use.
         */
        private Object maxLimit;
        private Object countId;
        private int pages;
        /**
         * A wildcard list: its elements come out as Object, and setOrders accepts a list of any
         * element type.
         */
        private List<?> orders;

        public Object getCountId() {
            return countId;
        }

        public int getCurrent() {
            return current;
        }

        public Object getMaxLimit() {
            return maxLimit;
        }

        public List<?> getOrders() {
            return orders;
        }

        public int getPages() {
            return pages;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public int getSize() {
            return size;
        }

        public int getTotal() {
            return total;
        }

        public boolean isOptimizeCountSql() {
            return optimizeCountSql;
        }

        public boolean isSearchCount() {
            return searchCount;
        }

        public void setCountId(Object countId) {
            this.countId = countId;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setMaxLimit(Object maxLimit) {
            this.maxLimit = maxLimit;
        }

        public void setOptimizeCountSql(boolean optimizeCountSql) {
            this.optimizeCountSql = optimizeCountSql;
        }

        public void setOrders(List<?> orders) {
            this.orders = orders;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public void setSearchCount(boolean searchCount) {
            this.searchCount = searchCount;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * One task row. Unlike SubmitTaskResultBean, voiceId here is a nullable Long and there is
         * an extra custom string; id, accountId, status and digitalHumanId are primitives that
         * read as 0 or false when absent.
         */
        public static class RecordsBean {

            private long id;
            private Long seqFaceFusion;
            private Long seq;
            private String type;
            private boolean status;
            private String taskStatus;
            private int digitalHumanId;
            private Long voiceId;
            private Long txtId;
            private Object aiVideoId;
            private String custom;
            private Long createTime;
            /**
             * Typed Object rather than Long like createTime and updateTime, so any arithmetic on
             * it needs a type check and cast first.
             */
            private Object taskEndTime;
            private Long updateTime;
            private long accountId;
            private String response;
            private String request;

            public long getAccountId() {
                return accountId;
            }

            public Object getAiVideoId() {
                return aiVideoId;
            }

            /**
             * Unboxes createTime, so it throws NullPointerException while the field is null;
             * setCreateTime takes a long and therefore always stores a value.
             */
            public long getCreateTime() {
                return createTime;
            }

            public String getCustom() {
                return custom;
            }

            public int getDigitalHumanId() {
                return digitalHumanId;
            }

            public long getId() {
                return id;
            }

            public String getRequest() {
                return request;
            }

            public String getResponse() {
                return response;
            }

            public Long getSeq() {
                return seq;
            }

            public Long getSeqFaceFusion() {
                return seqFaceFusion;
            }

            public Object getTaskEndTime() {
                return taskEndTime;
            }

            public String getTaskStatus() {
                return taskStatus;
            }

            public Long getTxtId() {
                return txtId;
            }

            public String getType() {
                return type;
            }

            /**
             * Same unboxing rule as getCreateTime: a null updateTime makes this throw
             * NullPointerException.
             */
            public long getUpdateTime() {
                return updateTime;
            }

            public Long getVoiceId() {
                return voiceId;
            }

            public boolean isStatus() {
                return status;
            }

            public void setAccountId(long accountId) {
                this.accountId = accountId;
            }

            public void setAiVideoId(Object aiVideoId) {
                this.aiVideoId = aiVideoId;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setCustom(String custom) {
                this.custom = custom;
            }

            public void setDigitalHumanId(int digitalHumanId) {
                this.digitalHumanId = digitalHumanId;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setRequest(String request) {
                this.request = request;
            }

            public void setResponse(String response) {
                this.response = response;
            }

            public void setSeq(Long seq) {
                this.seq = seq;
            }

            public void setSeqFaceFusion(Long seqFaceFusion) {
                this.seqFaceFusion = seqFaceFusion;
            }

            public void setStatus(boolean status) {
                this.status = status;
            }

            public void setTaskEndTime(Object taskEndTime) {
                this.taskEndTime = taskEndTime;
            }

            public void setTaskStatus(String taskStatus) {
                this.taskStatus = taskStatus;
            }

            public void setTxtId(Long txtId) {
                this.txtId = txtId;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Primitive parameter, so updateTime cannot be cleared back to null through this
             * setter.
             */
            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public void setVoiceId(Long voiceId) {
                this.voiceId = voiceId;
            }
        }
    }
}
