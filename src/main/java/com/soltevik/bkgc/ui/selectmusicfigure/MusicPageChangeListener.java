/*
 * Vibrates for 20ms on each banner selection in a MusicFigureDialog. Within the last two
 * positions, it asks the owning MusicFeedFragment for the next page.
 */
package com.soltevik.bkgc.ui.selectmusicfigure;

import com.youth.banner.listener.OnPageChangeListener;

import app.buy.CallbackDispatcher;
import app.cache.CryptoUtil;

public final class MusicPageChangeListener implements OnPageChangeListener {

    public final MusicFigureDialog dialog;

    public MusicPageChangeListener(MusicFigureDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        CryptoUtil.vibrate(dialog.getContext(), 20L);
        if (position > dialog.banner.getRealCount() - 3) {
            if (!dialog.pageEndReached) {
                MusicFigureDialog.MusicPageEndListener listener = dialog.pageEndListener;
                if (listener != null) {
                    MusicFeedFragment fragment = ((MusicFeedFragment) ((CallbackDispatcher) listener).target);
                    // No loading test is needed here, because loadFeed checks for a request in
                    // flight itself.
                    if (!fragment.noMoreData) {
                        fragment.loadFeed(false);
                    }
                    // pageEndReached copies noMoreData as it stands when loadFeed returns.
                    dialog.pageEndReached = fragment.noMoreData;
                }
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
