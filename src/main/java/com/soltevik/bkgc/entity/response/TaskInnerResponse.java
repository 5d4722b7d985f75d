package com.soltevik.bkgc.entity.response;

/**
 * The response JSON stored in a task record: the produced video, or the failure message.
 */
public class TaskInnerResponse {
    private String msg;
    private String videoUrl;

    public String getMsg() {
        return msg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
