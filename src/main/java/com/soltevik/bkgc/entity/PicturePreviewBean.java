package com.soltevik.bkgc.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of the preview screen: its URL (thumb), and once loaded its bitmap. Only the URL is
 * parcelled; the bitmap stays in the process that loaded it.
 */
public class PicturePreviewBean implements Parcelable {
    private String thumb;
    private transient Bitmap bitmap;

    public PicturePreviewBean() {
    }

    public PicturePreviewBean(String thumb) {
        this.thumb = thumb;
    }

    protected PicturePreviewBean(Parcel in) {
        thumb = in.readString();
    }

    public String getThumb() {
        return thumb;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumb);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PicturePreviewBean> CREATOR = new Creator<PicturePreviewBean>() {
        @Override
        public PicturePreviewBean createFromParcel(Parcel in) {
            return new PicturePreviewBean(in);
        }

        @Override
        public PicturePreviewBean[] newArray(int size) {
            return new PicturePreviewBean[size];
        }
    };
}
