package com.soltevik.bkgc.entity.event;

/**
 * A finished recording as event 13 carries it from RecordActivity to the clone wizard: the name
 * the user gave it and the path of its WAV file.
 */
public class RecordBean {

    private String audioName;
    private String audioPath;

    public RecordBean(String audioName, String audioPath) {
        this.audioName = audioName;
        this.audioPath = audioPath;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }
}
