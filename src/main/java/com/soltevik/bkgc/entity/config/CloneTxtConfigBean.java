/*
 * Holds configuration text for cloning screens: a tutorial URL, example voice texts, audio and
 * video upload tips, and two video example strings. Fields and accessors keep their snake_case
 * names unchanged, underscores included. The lists are stored and returned by reference, so a
 * caller that changes a returned list changes the bean's contents. Any field never set reads as
 * null.
 */
package com.soltevik.bkgc.entity.config;

import java.util.List;

public class CloneTxtConfigBean {
    private String clone_tutorial_url;
    private List<String> eg_voice_txt;
    private List<String> up_audio_tips;
    private String up_video_eg_down;
    private String up_video_eg_up;
    private String up_video_tip_little;
    private List<String> up_video_tips;

    public String getClone_tutorial_url() {
        return clone_tutorial_url;
    }

    public List<String> getEg_voice_txt() {
        return eg_voice_txt;
    }

    public List<String> getUp_audio_tips() {
        return up_audio_tips;
    }

    public String getUp_video_eg_down() {
        return up_video_eg_down;
    }

    public String getUp_video_eg_up() {
        return up_video_eg_up;
    }

    public String getUp_video_tip_little() {
        return up_video_tip_little;
    }

    public List<String> getUp_video_tips() {
        return up_video_tips;
    }

    public void setClone_tutorial_url(String clone_tutorial_url) {
        this.clone_tutorial_url = clone_tutorial_url;
    }

    public void setEg_voice_txt(List<String> eg_voice_txt) {
        this.eg_voice_txt = eg_voice_txt;
    }

    public void setUp_audio_tips(List<String> up_audio_tips) {
        this.up_audio_tips = up_audio_tips;
    }

    public void setUp_video_eg_down(String up_video_eg_down) {
        this.up_video_eg_down = up_video_eg_down;
    }

    public void setUp_video_eg_up(String up_video_eg_up) {
        this.up_video_eg_up = up_video_eg_up;
    }

    public void setUp_video_tip_little(String up_video_tip_little) {
        this.up_video_tip_little = up_video_tip_little;
    }

    public void setUp_video_tips(List<String> up_video_tips) {
        this.up_video_tips = up_video_tips;
    }
}
