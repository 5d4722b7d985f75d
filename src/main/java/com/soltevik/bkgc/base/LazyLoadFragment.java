package com.soltevik.bkgc.base;

import android.os.Bundle;
import android.view.View;

/**
 * loadData runs at most once per view, at whichever comes first of view creation or g0 while K is
 * true. E clears the flags so a recreated view loads again.
 */
public abstract class LazyLoadFragment extends BaseFragment {
    public boolean viewReady  = false;
    public boolean dataLoaded = false;

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // initView runs before viewReady is set, so loadData always finds the views initialized.
        initView();
        viewReady = true;
        if (!dataLoaded && K) {
            loadData();
            dataLoaded = true;
        }
    }

    public abstract void initView();

    @Override
    public final void g0(boolean isVisibleToUser) {
        super.g0(isVisibleToUser);
        if (viewReady && !dataLoaded && K) {
            loadData();
            dataLoaded = true;
        }
    }

    /**
     * 相当于lazyLoad的 onFirstVisible
     */
    public abstract void loadData();

    @Override
    public void E() {
        super.E();
        viewReady = false;
        dataLoaded = false;
    }
}
