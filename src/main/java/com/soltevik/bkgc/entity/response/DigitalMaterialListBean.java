/*
 * Models one page of a material list with total, pages and the page's records. Each record carries
 * an id, a creation time, extData as a raw string and a used flag. It also has two client-side
 * fields, zenvirenId and zenviRen, that mark a record made from the user's own script. No parsing
 * happens here, so extData stays text until a caller decodes it.
 */
package com.soltevik.bkgc.entity.response;

import java.util.List;

/**
 * One page of digitalHumanMaterial/materialList.
 */
public class DigitalMaterialListBean {
    private Integer total;
    private Integer pages;
    private List<RecordsBean> records;

    public Integer getTotal() {
        return total;
    }

    public Integer getPages() {
        return pages;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public void setPages(Integer pages) {
        this.pages = pages;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One material (a script or a voice). extData is MaterialDetailBean as JSON. zenviRen marks a
     * record built on the client from the user's own script, whose id is zenvirenId.
     */
    public static class RecordsBean {
        private Long id;
        private Long createTime;
        private String extData;
        /**
         * Boxed Boolean, so used may be null; unboxing it in a condition without a null check
         * throws NullPointerException.
         */
        private Boolean used;
        /**
         * A primitive long that defaults to 0, and zenviRen is a primitive boolean that defaults
         * to false. A record that never sets them therefore reads as not a user script, with id 0.
         */
        private long zenvirenId;
        private boolean zenviRen;

        public Long getId() {
            return id;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public String getExtData() {
            return extData;
        }

        public Boolean getUsed() {
            return used;
        }

        public long getZenvirenId() {
            return zenvirenId;
        }

        public boolean isZenviRen() {
            return zenviRen;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public void setExtData(String extData) {
            this.extData = extData;
        }

        public void setUsed(Boolean used) {
            this.used = used;
        }

        public void setZenvirenId(long zenvirenId) {
            this.zenvirenId = zenvirenId;
        }

        public void setZenviRen(boolean zenviRen) {
            this.zenviRen = zenviRen;
        }
    }
}
