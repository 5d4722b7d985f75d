package com.soltevik.bkgc.base;

import android.os.Bundle;
import android.view.View;

/**
 * loadData runs at most once per view, at whichever comes first of view creation or
 * setUserVisibleHint while the fragment is visible to the user. onDestroyView clears the flags so a recreated view loads again.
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
        if (!dataLoaded && getUserVisibleHint()) {
            loadData();
            dataLoaded = true;
        }
    }

    public abstract void initView();

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewReady && !dataLoaded && getUserVisibleHint()) {
            loadData();
            dataLoaded = true;
        }
    }

    /**
     * 相当于lazyLoad的 onFirstVisible
     */
    public abstract void loadData();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
        dataLoaded = false;
    }
}
