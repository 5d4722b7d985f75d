/*
 * Carries two nullable Integer values, timeQuotaMinute and videoHumanCount, through plain
 * accessors; unboxing either while it is null throws NullPointerException.
 */
package com.soltevik.bkgc.entity.response;

public class GsonProductExtra {

    private Integer timeQuotaMinute;
    private Integer videoHumanCount;

    public Integer getTimeQuotaMinute() {
        return timeQuotaMinute;
    }

    public Integer getVideoHumanCount() {
        return videoHumanCount;
    }

    public void setTimeQuotaMinute(Integer timeQuotaMinute) {
        this.timeQuotaMinute = timeQuotaMinute;
    }

    public void setVideoHumanCount(Integer videoHumanCount) {
        this.videoHumanCount = videoHumanCount;
    }
}
