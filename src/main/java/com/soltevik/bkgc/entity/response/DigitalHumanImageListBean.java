/*
 * Nests a page of figure videos two levels deep. The outer bean holds pageData, which holds total,
 * pages and this page's records, and each record has an id, a cover URL and a video URL. Callers
 * reach the records through getPageData().getRecords(), and either step can return null because
 * nothing here creates defaults.
 */
package com.soltevik.bkgc.entity.response;

import java.util.List;

/**
 * Reply of aiVideo/pageList: one page of figure videos.
 */
public class DigitalHumanImageListBean {
    private PageDataBean pageData;

    public PageDataBean getPageData() {
        return pageData;
    }

    public void setPageData(PageDataBean pageData) {
        this.pageData = pageData;
    }

    public static class PageDataBean {
        private Integer total;
        /**
         * pages and total are boxed Integers and stay null when unset; unboxing them without a
         * check throws NullPointerException.
         */
        private Integer pages;
        private List<RecordsBean> records;

        public Integer getTotal() {
            return total;
        }

        public Integer getPages() {
            return pages;
        }

        public void setPages(Integer pages) {
            this.pages = pages;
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
         * One figure video: its cover image and its video.
         */
        public static class RecordsBean {
            /**
             * Boxed Long id, null until set; the two URLs are plain strings with no checks.
             */
            private Long id;
            private String platformCoverUrl;
            private String platformVideoUrl;

            public Long getId() {
                return id;
            }

            public String getPlatformCoverUrl() {
                return platformCoverUrl;
            }

            public String getPlatformVideoUrl() {
                return platformVideoUrl;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public void setPlatformCoverUrl(String platformCoverUrl) {
                this.platformCoverUrl = platformCoverUrl;
            }

            public void setPlatformVideoUrl(String platformVideoUrl) {
                this.platformVideoUrl = platformVideoUrl;
            }
        }
    }
}
