package com.soltevik.bkgc.entity.speech;

/**
 * One subtitle line collected from the speech boundaries: its text and its start and end, in the
 * synthesizer's 100 ns ticks. A start of -1 means no word has been placed yet.
 */
public class SpeechSrtBean {

    private String txt = "";
    private long startTime = -1L;
    private long endTime = -1L;

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt == null ? "" : txt;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /** Adds text to the end of the line. */
    public void append(String text) {
        if (text != null) {
            txt = txt + text;
        }
    }

    /** Moves the end of the line later by duration. */
    public void addTime(long duration) {
        endTime += duration;
    }
}
