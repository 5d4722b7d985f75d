/*
 * Listens to swipes in a QuaveToDialog's banner. It vibrates for 20ms on each selection and asks
 * the owning QuaveToActivity for the next page as the user nears the end.
 */
package com.soltevik.bkgc.ui.quaveto;

import com.youth.banner.listener.OnPageChangeListener;

import app.cache.CryptoUtil;
import app.callback.CallbackRouter;

public final class QuaveToPageListener implements OnPageChangeListener {

    public final QuaveToDialog dialog;

    public QuaveToPageListener(QuaveToDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        CryptoUtil.vibrate(dialog.getContext(), 20L);
        // Fires only in the last two positions: with 10 figures, positions 8 and 9.
        if (position > dialog.banner.getRealCount() - 3) {
            if (!dialog.pageEndReached) {
                QuaveToDialog.PageEndListener listener = dialog.pageEndListener;
                if (listener != null) {
                    // pageEndListener must be a CallbackRouter whose target is a
                    // QuaveToActivity, or this cast throws.
                    QuaveToActivity activity = ((QuaveToActivity) ((CallbackRouter) listener).target);
                    boolean reached = true;
                    // If more data exists, pageIndex is advanced and loadFigures(false) is called,
                    // unless a request is already in flight. pageEndReached stays false, so a
                    // later swipe can try again.
                    if (!activity.noMoreData) {
                        if (!activity.loading) {
                            activity.pageIndex += 1;
                            activity.loadFigures(false);
                        }
                        reached = false;
                    }
                    dialog.pageEndReached = reached;
                }
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
