package com.soltevik.bkgc.entity.other;

/**
 * The free trial video kept in the preferences (sp_try_out_info): whether the trial was used or
 * deleted, when it started, and its text, video and figure cover.
 */
public class TryoutInfo {
    private Boolean used;
    private Boolean delete;
    private Long startTime;
    private String txt;
    private String videoUrl;
    private String figureUrl;

    public Boolean getUsed() {
        return used;
    }

    public void setUsed(Boolean used) {
        this.used = used;
    }

    public Boolean getDelete() {
        return delete;
    }

    public void setDelete(Boolean delete) {
        this.delete = delete;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getFigureUrl() {
        return figureUrl;
    }

    public void setFigureUrl(String figureUrl) {
        this.figureUrl = figureUrl;
    }
}
