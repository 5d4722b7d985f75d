package com.soltevik.bkgc.entity.response;

/**
 * Reply of aiVideoTask/headSeq: how many tasks wait before a new one, for talking videos and for
 * music videos.
 */
public class HeadSeqBean {
    private int queueLen;
    private int musicVideoQueueLen;

    public int getQueueLen() {
        return queueLen;
    }

    public int getMusicVideoQueueLen() {
        return musicVideoQueueLen;
    }

    public void setQueueLen(int queueLen) {
        this.queueLen = queueLen;
    }

    public void setMusicVideoQueueLen(int musicVideoQueueLen) {
        this.musicVideoQueueLen = musicVideoQueueLen;
    }
}
