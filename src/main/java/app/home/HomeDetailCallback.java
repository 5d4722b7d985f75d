/*
 * Handles the reply to the request for the user's custom videos of digital human 16 and opens one
 * of the two custom-photo screens from the home fragment's context.
 */
package app.home;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.request.CreateCustomAiVideoParams;
import com.soltevik.bkgc.ui.home.home.HomeFragment;
import com.soltevik.bkgc.ui.mydigital.CustomPhotoActivity;
import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;

import java.util.ArrayList;

import app.api.ApiCallback;
import app.dialog.LoadingDialog;

/**
 * Home cover link to the custom photo page (digital human 16): with custom videos the detail page
 * opens, without them (or on an error) the creation page.
 */
public final class HomeDetailCallback extends ApiCallback<BaseResponseBean<ArrayList<CreateCustomAiVideoParams>>> {
    /**
     * Both target pages receive this same id, so changing it changes the success and failure paths
     * together.
     */
    public static final int DIGITAL_ID = 16;

    public final HomeFragment fragment;

    public HomeDetailCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseResponseBean<ArrayList<CreateCustomAiVideoParams>> response) {
        // The loading dialog is closed on both paths before the next page opens.
        LoadingDialog.dismiss();
        // A null response, null data or an empty list all count as having no custom videos; for
        // example, a reply whose data is [] opens CustomPhotoActivity rather than the detail page.
        if (response != null && response.getData() != null && !response.getData().isEmpty()) {
            CustomPhotoDetailActivity.start(fragment.getContext(), DIGITAL_ID, null);
        } else {
            CustomPhotoActivity.start(fragment.getContext(), DIGITAL_ID);
        }
    }

    @Override
    public void onFailure(String msg, int code) {
        LoadingDialog.dismiss();
        // A failed request falls back to the creation page instead of leaving the user on home.
        CustomPhotoActivity.start(fragment.getContext(), DIGITAL_ID);
    }
}
