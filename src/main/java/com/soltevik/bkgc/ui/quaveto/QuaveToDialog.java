/*
 * A gallery dialog over a list of figure records, opened at a given index. The constructor finds
 * the banner, unlock button and background view in dialog_select_figure and fills the banner
 * through FigureBannerAdapter. It then attaches QuaveToPageListener, ConfirmListener and
 * ClickHandler. pageEndListener and pageEndReached are state that QuaveToPageListener reads and
 * writes to decide when to ask the activity for another page.
 */
package com.soltevik.bkgc.ui.quaveto;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.callback2.ClickHandler;
import app.ui.BaseDialog;
import app.ui.Callback;
import app.quaveto.ConfirmListener;
import app.quaveto.FigureBannerAdapter;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.DigitalHumanImageListBean;
import com.youth.banner.Banner;

import java.util.List;

/**
 * Swipeable gallery of figures; QuaveToPageListener drives loading of further pages.
 */
public final class QuaveToDialog extends BaseDialog {

    public Banner banner;
    public TextView unlockButton;
    public View backgroundView;

    public Callback<Integer> callback;

    public PageEndListener pageEndListener;
    /**
     * Once true, QuaveToPageListener stops asking for pages. It is set to true only when the
     * activity reports noMoreData.
     */
    public boolean pageEndReached = false;


    public QuaveToDialog(Context context, List<DigitalHumanImageListBean.PageDataBean.RecordsBean> figures, int currentIndex) {
        super(context);
        banner = findViewById(R.id.banner);
        unlockButton = findViewById(R.id.tv_unlock);
        backgroundView = findViewById(R.id.view_bg);
        int triggerPage = 25;
        int padding = 37;
        float scale = 0.76f;
        banner.setBannerGalleryEffect(triggerPage, padding, scale);
        banner.setAdapter(new FigureBannerAdapter(figures));
        // The banner opens at currentIndex without animation. Auto loop is off, so pages change
        // only when the user swipes.
        banner.setCurrentItem(currentIndex, false);
        banner.isAutoLoop(false);
        banner.addOnPageChangeListener(new QuaveToPageListener(this));
        unlockButton.setOnClickListener(new ConfirmListener(this));
        backgroundView.setOnClickListener(new ClickHandler(this, 14));
    }

    /**
     * Has no methods. QuaveToPageListener casts it to CallbackRouter, so it must be set to
     * one whose target is the QuaveToActivity.
     */
    public interface PageEndListener {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_select_figure;
    }
}
