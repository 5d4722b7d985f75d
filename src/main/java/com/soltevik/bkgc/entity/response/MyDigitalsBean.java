/*
 * Holds the reply the home feed uses to tell owned, expired and unowned entries apart.
 * MyDigitalsCallback hands the parsed data to HomeFragment.loadList, and HomeAdapter keeps it in
 * its digitals field. HomeAdapter matches both lists against the string id of each HOME_LIST
 * entry. A null page, null records or a null video list counts as owning nothing.
 */
package com.soltevik.bkgc.entity.response;

import java.util.List;

/**
 * Reply of digitalHuman/myDigitalHumanPageList: the figures the account owns (with their usage)
 * and the figure videos unlocked for it.
 */
public class MyDigitalsBean {
    /**
     * Page wrapper of the ownership records; HomeAdapter.getRecords returns an empty list when
     * this or its records is null.
     */
    private AccountDigitalHumanDtoPageBean accountDigitalHumanDtoPage;
    /**
     * Matched by categoryId against the feed entry id; HomeAdapter.getAiVideo returns the first
     * match, so a later video with the same categoryId is never picked.
     */
    private List<AiVideoDtoListBean> aiVideoDtoList;

    public AccountDigitalHumanDtoPageBean getAccountDigitalHumanDtoPage() {
        return accountDigitalHumanDtoPage;
    }

    public List<AiVideoDtoListBean> getAiVideoDtoList() {
        return aiVideoDtoList;
    }

    public void setAccountDigitalHumanDtoPage(AccountDigitalHumanDtoPageBean accountDigitalHumanDtoPage) {
        this.accountDigitalHumanDtoPage = accountDigitalHumanDtoPage;
    }

    public void setAiVideoDtoList(List<AiVideoDtoListBean> aiVideoDtoList) {
        this.aiVideoDtoList = aiVideoDtoList;
    }

    public static class AccountDigitalHumanDtoPageBean {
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
         * Ownership of one figure: uses bought, uses spent and when it ends.
         */
        public static class RecordsBean {
            /**
             * Compared with the feed entry id through String.valueOf, so 12 matches the id "12".
             * The value -1 marks a record that HomeAdapter.getRecords adds for every position.
             */
            private int digitalHumanId;
            /**
             * Boxed like usedCount and endTime, so it is null until set; unboxing it without a
             * check throws.
             */
            private Long totalCount;
            private Long usedCount;
            private Long endTime;

            public int getDigitalHumanId() {
                return digitalHumanId;
            }

            public Long getTotalCount() {
                return totalCount;
            }

            public Long getUsedCount() {
                return usedCount;
            }

            public Long getEndTime() {
                return endTime;
            }

            public void setDigitalHumanId(int digitalHumanId) {
                this.digitalHumanId = digitalHumanId;
            }

            public void setTotalCount(Long totalCount) {
                this.totalCount = totalCount;
            }

            public void setUsedCount(Long usedCount) {
                this.usedCount = usedCount;
            }

            public void setEndTime(Long endTime) {
                this.endTime = endTime;
            }
        }
    }

    public static class AiVideoDtoListBean {
        private Long id;
        /**
         * A String, while the records use an int figure id; both are compared with the entry id as
         * text.
         */
        private String categoryId;
        private String title;
        /**
         * HomeAdapter.getDigitalName returns this URL, and the custom-photo detail screen uses it
         * to preselect the figure.
         */
        private String platformCoverUrl;

        public Long getId() {
            return id;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getTitle() {
            return title;
        }

        public String getPlatformCoverUrl() {
            return platformCoverUrl;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPlatformCoverUrl(String platformCoverUrl) {
            this.platformCoverUrl = platformCoverUrl;
        }
    }
}
