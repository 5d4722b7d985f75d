/*
 * Receives the my-digital-humans list and makes sure all of it arrives in one response. If the
 * reported total exceeds the size just requested, it asks again with the total as the size and a
 * new callback, leaving the refresh running. Otherwise it puts the video list and the full
 * response into the adapter and ends the refresh. Any success clears the page error state. A
 * failure shows the message and sets the error state when the code is positive.
 */
package app.photo;

import app.cache.CryptoUtil;
import app.api.ApiCallback;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.MyDigitalsBean;
import com.soltevik.bkgc.ui.mydigital.MyDigitalActivity;
import com.soltevik.bkgc.util.ToastUtils;

/**
 * 处理“我的数字人”列表加载操作。
 * <p>
 * 该回调用于处理网络请求的返回结果：
 * <ul>
 *   <li>当请求成功且数据总数大于本次请求数量时，以总数作为数量重新请求；</li>
 *   <li>否则更新适配器数据并结束刷新；</li>
 *   <li>当请求失败时，会提示用户并结束下拉刷新。</li>
 * </ul>
 * </p>
 */
public final class MyDigitalsLoadCallback extends ApiCallback {

    /**
     * 所属页面，即“我的数字人”页面 Activity。
     */
    public final MyDigitalActivity activity;

    /**
     * 本次请求的数据数量。
     * <p>
     * 用于判断是否需要重新请求全部数据。
     * </p>
     */
    public final int pageSize;

    /**
     * 构造函数。
     *
     * @param activity 当前页面实例；
     * @param pageSize 本次请求的数据数量。
     */
    public MyDigitalsLoadCallback(MyDigitalActivity activity, int pageSize) {
        this.activity = activity;
        this.pageSize = pageSize;
    }

    @Override

    public final void onSuccess(Object object) {
        BaseResponseBean<MyDigitalsBean> baseResponseBean = (BaseResponseBean<MyDigitalsBean>) object;
        // A missing body, page or total skips the adapter update but still ends the refresh as a
        // success.
        if (baseResponseBean != null
                && baseResponseBean.getData() != null
                && baseResponseBean.getData().getAccountDigitalHumanDtoPage() != null
                && baseResponseBean.getData().getAccountDigitalHumanDtoPage().getTotal() != null) {
            // Example: a request for 10 that reports total 23 triggers a request for 23. That
            // reply reports 23, which is not more than 23, so it is shown.
            if (baseResponseBean.getData().getAccountDigitalHumanDtoPage().getTotal() > pageSize) {
                int limit = baseResponseBean.getData().getAccountDigitalHumanDtoPage().getTotal();
                activity.helper.listMyDigitals(limit, new MyDigitalsLoadCallback(activity, limit));
                // Returning here skips ending the refresh and updating the error state. The
                // follow-up callback does both.
                return;
            } else {
                activity.adapter.setItems(baseResponseBean.getData().getAiVideoDtoList());
                MyDigitalRecordAdapter adapter = activity.adapter;
                adapter.data = baseResponseBean.getData();
                adapter.notifyDataSetChanged();
                CryptoUtil.finishRefresh(activity.refreshLayout, true);
            }
        } else {
            CryptoUtil.finishRefresh(activity.refreshLayout, true);
        }
        MyDigitalActivity.updateErrorState(activity, false);
    }

    @Override

    public final void onFailure(String errorMessage, int errorCode) {
        ToastUtils.showToast(activity.getSafeContext(), errorMessage);
        CryptoUtil.finishRefresh(activity.refreshLayout, false);
        MyDigitalActivity.updateErrorState(activity, errorCode > 0);
    }
}
