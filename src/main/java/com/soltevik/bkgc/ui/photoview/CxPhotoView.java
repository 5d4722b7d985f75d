package com.soltevik.bkgc.ui.photoview;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * One page of the picture preview: the whole picture, centred and scaled to fit the screen.
 */
public class CxPhotoView extends AppCompatImageView {

    public CxPhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
