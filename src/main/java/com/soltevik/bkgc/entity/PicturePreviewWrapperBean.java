package com.soltevik.bkgc.entity;

import java.util.List;

/**
 * Arguments of the web page's showPhotos: picture URLs and the one shown first.
 */
public class PicturePreviewWrapperBean {
    private int index;
    private List<String> list;

    public int getIndex() {
        return index;
    }

    public List<String> getList() {
        return list;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
