/*
 * Carries the try-out config: a top-level cover, voice id, audio URL and voice title, plus a list
 * of script entries that each pair a text id, its text and a video URL. All members are plain
 * properties with no checks or defaults, so anything not set stays null.
 */
package com.soltevik.bkgc.entity.config;

import java.util.List;

/**
 * TRY_OUY_LIST (407003): the free try-out: figure cover, voice and the scripts with their videos.
 */
public class TryOutBean {
    private String cover;
    /**
     * Boxed Long, so an absent voice id stays null; unboxing it into a long without a check throws
     * NullPointerException.
     */
    private Long voiceId;
    private String audioUrl;
    private String sourceVoiceTitle;
    private List<ListBean> list;

    public String getCover() {
        return cover;
    }

    public Long getVoiceId() {
        return voiceId;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getSourceVoiceTitle() {
        return sourceVoiceTitle;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setVoiceId(Long voiceId) {
        this.voiceId = voiceId;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setSourceVoiceTitle(String sourceVoiceTitle) {
        this.sourceVoiceTitle = sourceVoiceTitle;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One script entry. Its txtId is also a boxed Long and can be null in the same way.
     */
    public static class ListBean {
        private Long txtId;
        private String txt;
        private String videoUrl;

        public Long getTxtId() {
            return txtId;
        }

        public String getTxt() {
            return txt;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setTxtId(Long txtId) {
            this.txtId = txtId;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
