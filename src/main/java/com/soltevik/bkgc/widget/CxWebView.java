/*
 * WebView that applies a fixed set of settings when it is built and shares touch handling with its
 * parent. Once a drag is judged mostly horizontal, the parent is told not to intercept touches
 * until the gesture ends, so a scrolling container does not take over horizontal gestures inside
 * the page. It also tolerates the failure raised during over-scroll setup when no WebView provider
 * is installed.
 */
package com.soltevik.bkgc.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebSettings;

import com.soltevik.bkgc.util.UserAgentUtil;
import com.soltevik.bkgc.widget.dsbridge.DWebView;

public class CxWebView extends DWebView {
    /**
     * Last touch position. It is updated on every move, so the direction test compares one sample
     * with the next, not with where the drag started.
     */
    public float lastTouchX;
    public float lastTouchY;
    /**
     * Set once a move is mostly horizontal. It is cleared on down, up and cancel.
     */
    public boolean horizontalScrolling = false;

    public CxWebView(Context context) {
        super(context);

        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = this.getSettings();

        //关闭webview中缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextZoom(100);
        webSettings.setUserAgentString(UserAgentUtil.getUserAgent());
        // MIXED_CONTENT_NEVER_ALLOW, so HTTPS pages may not load HTTP resources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Lets media start playing without a user tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setGeolocationEnabled(true);

        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setLoadWithOverviewMode(true);

        setDrawingCacheEnabled(true);
        setOverScrollMode(OVER_SCROLL_NEVER);

    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (ev == null) {
            return super.onTouchEvent(ev);
        }

        // Once a gesture is horizontal, later moves skip the direction test and keep the parent
        // blocked for the rest of it, even if the finger drifts vertically.
        if (horizontalScrolling && ev.getAction() == MotionEvent.ACTION_MOVE) {
            //水平滑动中ACTION_MOVE执行下面代码。
            getParent().requestDisallowInterceptTouchEvent(true);
            return super.onTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                horizontalScrolling = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                // Example: moving 12 px across and 5 px down counts as horizontal. A tie, or a
                // larger vertical change, lets the parent intercept again.
                if (Math.abs(x - lastTouchX) > Math.abs(y - lastTouchY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    horizontalScrolling = true;
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                lastTouchX = x;
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                horizontalScrolling = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                horizontalScrolling = false;
                break;
        }
        // After the parent has been told whether to intercept, the event always goes on to
        // WebView's own handling.
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOverScrollMode(int mode) {
        // ignore only the exception thrown when no WebView provider is installed
        try {
            super.setOverScrollMode(mode);
        } catch (Exception e) {
            // The match is on message text. The matching case only prints the stack trace, and any
            // other message is rethrown.
            if (e.getMessage() != null) {
                if (e.getMessage().contains("Failed to load WebView provider: No WebView installed")) {
                    e.printStackTrace();
                } else {
                    throw e;
                }
            } else {
                throw e;
            }
        }
    }
}
