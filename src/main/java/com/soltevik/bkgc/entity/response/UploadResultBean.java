package com.soltevik.bkgc.entity.response;

/**
 * Reply of oss/upload: URL of the stored file.
 */
public class UploadResultBean {
    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
