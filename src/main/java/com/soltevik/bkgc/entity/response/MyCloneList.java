/*
 * Bundles a list of CloneBindHomeBean entries with two Integer counts, listSize and
 * videoHumanCount, through plain accessors.
 */
package com.soltevik.bkgc.entity.response;

import java.util.List;

public class MyCloneList {

    private List<CloneBindHomeBean> listData;
    /**
     * Stored on its own and never computed from listData, so it can differ from listData.size();
     * both are null until set.
     */
    private Integer listSize;
    private Integer videoHumanCount;

    public List<CloneBindHomeBean> getListData() {
        return listData;
    }

    public Integer getListSize() {
        return listSize;
    }

    public Integer getVideoHumanCount() {
        return videoHumanCount;
    }

    public void setListData(List<CloneBindHomeBean> listData) {
        this.listData = listData;
    }

    public void setListSize(Integer listSize) {
        this.listSize = listSize;
    }

    public void setVideoHumanCount(Integer videoHumanCount) {
        this.videoHumanCount = videoHumanCount;
    }
}
