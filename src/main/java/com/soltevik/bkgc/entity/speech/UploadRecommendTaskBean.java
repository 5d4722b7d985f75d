package com.soltevik.bkgc.entity.speech;

import java.io.File;

/**
 * A synthesized recommended text waiting to be uploaded: the wav and srt files, their cache key
 * (md5), the chosen voice and the text.
 */
public class UploadRecommendTaskBean {

    private File audio;
    private File subtitle;
    private String md5;
    private Long selectAudioId;
    private String audioUrl;
    private String txt;

    public File getAudio() {
        return audio;
    }

    public void setAudio(File audio) {
        this.audio = audio;
    }

    public File getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(File subtitle) {
        this.subtitle = subtitle;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public Long getSelectAudioId() {
        return selectAudioId;
    }

    public void setSelectAudioId(Long selectAudioId) {
        this.selectAudioId = selectAudioId;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
