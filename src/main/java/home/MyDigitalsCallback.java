package home;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.MyDigitalsBean;
import com.soltevik.bkgc.ui.home.home.HomeFragment;

import app.api.ApiCallback;

/**
 * The user's digital humans for the home feed: the list is built with them, or without them when
 * the request fails.
 */
public final class MyDigitalsCallback extends ApiCallback<BaseResponseBean<MyDigitalsBean>> {
    public final HomeFragment fragment;

    public MyDigitalsCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseResponseBean<MyDigitalsBean> response) {
        fragment.loadList(response == null ? null : response.getData());
    }

    @Override
    public void onFailure(String msg, int code) {
        fragment.loadList(null);
    }
}
