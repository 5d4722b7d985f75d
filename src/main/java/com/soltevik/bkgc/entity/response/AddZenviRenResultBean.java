package com.soltevik.bkgc.entity.response;

/**
 * One user-written script ("zenviRen"), as addZenviRen returns it and zenviRenPageList lists it.
 * used is false until the script has been used for a video.
 */
public class AddZenviRenResultBean {
    private Long id;
    private String content;
    private boolean used;

    public Long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public boolean isUsed() {
        return used;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }
}
