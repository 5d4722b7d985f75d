package home;

import com.soltevik.bkgc.ui.home.home.HomeFragment;

import app.ui.Callback;

/**
 * First purchase or renewal (expired or used up) of a digital human from the home feed: once paid, the feed reloads what the user owns, so the entry at {@link #position} opens
 * on the next tap.
 */
public final class BuyCallback implements Callback<Integer> {
    public final HomeFragment fragment;
    public final int position;

    public BuyCallback(HomeFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onResult(Integer payId) {
        if (fragment.isAdded()) {
            fragment.loadData();
        }
    }
}
