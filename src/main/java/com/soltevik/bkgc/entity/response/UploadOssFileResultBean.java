/*
 * Holds a single OSS path string that the setter stores and the getter returns unchanged, null
 * until set.
 */
package com.soltevik.bkgc.entity.response;

public class UploadOssFileResultBean {

    private String ossPath;

    public String getOssPath() {
        return ossPath;
    }

    public void setOssPath(String ossPath) {
        this.ossPath = ossPath;
    }
}
