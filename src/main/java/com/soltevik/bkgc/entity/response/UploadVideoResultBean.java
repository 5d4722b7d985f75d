/*
 * Holds a video result: a poster string, a video URL and a nested VideoMediaInfoBean with
 * duration, height and width. All accessors store and return values directly, so
 * getVideoMediaInfo() returns null until it is set, and each dimension can be null on its own; no
 * units or ranges are checked.
 */
package com.soltevik.bkgc.entity.response;

public class UploadVideoResultBean {

    private String poster;
    private VideoMediaInfoBean videoMediaInfo;
    private String videoUrl;

    public String getPoster() {
        return poster;
    }

    public VideoMediaInfoBean getVideoMediaInfo() {
        return videoMediaInfo;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setVideoMediaInfo(VideoMediaInfoBean videoMediaInfo) {
        this.videoMediaInfo = videoMediaInfo;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * The dimension fields are boxed, so a value that was never set stays null rather than reading
     * as 0, and callers must check for null before unboxing.
     */
    public static class VideoMediaInfoBean {

        private Long duration;
        private Long height;
        private Long width;

        public Long getDuration() {
            return duration;
        }

        public Long getHeight() {
            return height;
        }

        public Long getWidth() {
            return width;
        }

        public void setDuration(Long duration) {
            this.duration = duration;
        }

        public void setHeight(Long height) {
            this.height = height;
        }

        public void setWidth(Long width) {
            this.width = width;
        }
    }
}
