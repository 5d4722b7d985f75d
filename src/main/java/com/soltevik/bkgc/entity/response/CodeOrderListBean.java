/*
 * Models one page of a licence order list: a total count and this page's records. Each record is
 * one licence code with its type, status, figure title, exchange time and credit count. All
 * members are plain properties, and numbers are boxed, so a missing value arrives as null rather
 * than zero.
 */
package com.soltevik.bkgc.entity.response;

import java.util.List;

/**
 * One page of licence/licenceOrderList.
 */
public class CodeOrderListBean {
    /**
     * Kept separately from records, so it need not equal records.size().
     */
    private Integer total;
    private List<RecordsBean> records;

    public Integer getTotal() {
        return total;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One licence code bought: its type, code, status, when it was exchanged, the figure it unlocked
     * and, for credit codes, the credit count.
     */
    public static class RecordsBean {
        private String type;
        private String licenceCode;
        private String status;
        /**
         * Boxed Long with no unit fixed here; it stays null when no exchange time was set.
         */
        private Long exchangeTime;
        private String digitalHumanTitle;
        /**
         * Filled for credit codes, per the class note. For other types it may stay null, and
         * unboxing it then throws NullPointerException.
         */
        private Integer count;

        public String getType() {
            return type;
        }

        public String getLicenceCode() {
            return licenceCode;
        }

        public String getStatus() {
            return status;
        }

        public Long getExchangeTime() {
            return exchangeTime;
        }

        public String getDigitalHumanTitle() {
            return digitalHumanTitle;
        }

        public Integer getCount() {
            return count;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setLicenceCode(String licenceCode) {
            this.licenceCode = licenceCode;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setExchangeTime(Long exchangeTime) {
            this.exchangeTime = exchangeTime;
        }

        public void setDigitalHumanTitle(String digitalHumanTitle) {
            this.digitalHumanTitle = digitalHumanTitle;
        }

        public void setCount(Integer count) {
            this.count = count;
        }
    }
}
