package com.soltevik.bkgc.widget.banner;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * One intro page of the splash: a content area ({@link #container}, holding an inflated layout or
 * the video player) and the caption image ({@link #textImage}) placed a given distance above the
 * bottom edge.
 */
public class SplashItemView extends FrameLayout {

    public final FrameLayout container;
    public final ImageView textImage;
    /** The video of the last page, set by SplashActivity; null on the other pages. */
    public VideoView videoPlayer;

    public SplashItemView(Context context) {
        super(context);
        container = new FrameLayout(context);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textImage = new ImageView(context);
        textImage.setAdjustViewBounds(true);
        addView(textImage, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /** Shows the caption image and puts the page's content view into the content area. */
    public void setContent(int imgRes, View content) {
        textImage.setImageResource(imgRes);
        container.removeAllViews();
        container.addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Sets the distance of the caption image from the bottom edge, in pixels. */
    public void setMb(int bottomMarginPx) {
        LayoutParams params = (LayoutParams) textImage.getLayoutParams();
        params.bottomMargin = bottomMarginPx;
        textImage.setLayoutParams(params);
    }
}
