/*
 * Holds one page of licence records. Paging counters sit at the top level next to a list of
 * RecordsBean entries, each describing one licence code with its owner, digital human and validity
 * times. Unlike the other paged beans in this package, the counters are primitives, so a counter
 * that was never set reads as 0 or false instead of null. No value is derived from another: pages,
 * size and total are stored as given, and the records list is not checked against them.
 */
package com.soltevik.bkgc.entity.response;

import java.util.List;

public class LicencesListBean {

    private Object countId;
    /**
     * Primitive int, so it can never be null, and a missing value looks the same to callers as an
     * explicit 0.
     */
    private int current;
    private Object maxLimit;
    /**
     * Primitive boolean read through isOptimizeCountSql and isSearchCount. The other paged beans
     * expose these as Boolean through getOptimizeCountSql and getSearchCount, so code that moves
     * between the beans must use the matching accessor name.
     */
    private boolean optimizeCountSql;
    private int pages;
    private boolean searchCount;
    private int size;
    private int total;
    private List<?> orders;
    /**
     * The getter returns this same list reference, so changes made through it reach the bean; the
     * field is null until setRecords is called.
     */
    private List<RecordsBean> records;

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
     * One licence record. All numeric fields are primitives, so the times, ids and validDay read
     * as 0 when never set, and an endTime of 0 cannot be told apart from an unset one.
     */
    public static class RecordsBean {

         private String avatar;
        private String nickName;
        private String mobile;
        private String type;
        /**
         * startTime, endTime, exchangeTime, createTime and updateTime are plain long values,
         * stored and returned unchanged. The class does no conversion and does not check that
         * startTime comes before endTime.
         */
        private long startTime;
        private long endTime;
        private String licenceCode;
        /**
         * status and type are free text, and this class defines no allowed set for either.
         */
        private String status;
        /**
         * Declared as int while the other ids in this record are long, so a value above
         * Integer.MAX_VALUE, 2147483647, cannot be held here.
         */
        private int digitalHumanId;
        private String digitalHumanTitle;
        /**
         * Stored separately from startTime and endTime, and nothing here computes one from the
         * others.
         */
        private int validDay;
        private long updateTime;
        private long createTime;
        private long id;
        private long accountId;
        private String digitalHumanCover;
        /**
         * Read and written through getDigitalHUmSubTitle and setDigitalHUmSubTitle, which match
         * the field name exactly as written.
         */
        private String digitalHUmSubTitle;
        private long createBy;
        private long partnerId;
        private long exchangeTime;

        public long getAccountId() {
            return accountId;
        }

        public String getAvatar() {
            return avatar;
        }

        public long getCreateBy() {
            return createBy;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getDigitalHUmSubTitle() {
            return digitalHUmSubTitle;
        }

        public String getDigitalHumanCover() {
            return digitalHumanCover;
        }

        public int getDigitalHumanId() {
            return digitalHumanId;
        }

        public String getDigitalHumanTitle() {
            return digitalHumanTitle;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getExchangeTime() {
            return exchangeTime;
        }

        public long getId() {
            return id;
        }

        public String getLicenceCode() {
            return licenceCode;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickName() {
            return nickName;
        }

        public long getPartnerId() {
            return partnerId;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public int getValidDay() {
            return validDay;
        }

        public void setAccountId(long accountId) {
            this.accountId = accountId;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCreateBy(long createBy) {
            this.createBy = createBy;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDigitalHUmSubTitle(String digitalHUmSubTitle) {
            this.digitalHUmSubTitle = digitalHUmSubTitle;
        }

        public void setDigitalHumanCover(String digitalHumanCover) {
            this.digitalHumanCover = digitalHumanCover;
        }

        public void setDigitalHumanId(int digitalHumanId) {
            this.digitalHumanId = digitalHumanId;
        }

        public void setDigitalHumanTitle(String digitalHumanTitle) {
            this.digitalHumanTitle = digitalHumanTitle;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setExchangeTime(long exchangeTime) {
            this.exchangeTime = exchangeTime;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setLicenceCode(String licenceCode) {
            this.licenceCode = licenceCode;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPartnerId(long partnerId) {
            this.partnerId = partnerId;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setValidDay(int validDay) {
            this.validDay = validDay;
        }
    }
}
