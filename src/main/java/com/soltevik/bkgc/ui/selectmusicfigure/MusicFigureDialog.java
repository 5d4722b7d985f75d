/*
 * Gallery dialog for MusicFeedFragment's figures. The constructor fills the banner through
 * FigureBannerAdapter, opens it at currentIndex with auto loop off, and attaches
 * MusicPageChangeListener, MusicConfirmListener and DispatchingClickListener.
 * MusicPageChangeListener reads and writes pageEndListener and pageEndReached to decide when to
 * ask the fragment for more.
 */
package com.soltevik.bkgc.ui.selectmusicfigure;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.ui.BaseDialog;
import app.ui.Callback;
import app.listeners.DispatchingClickListener;
import app.quaveto.FigureBannerAdapter;
import music.MusicConfirmListener;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.DigitalHumanImageListBean;
import com.youth.banner.Banner;

import java.util.List;

/**
 * Music counterpart of QuaveToDialog. It uses the same layout, so a change to that layout
 * affects both dialogs.
 */
public final class MusicFigureDialog extends BaseDialog {
    public Banner banner;
    public TextView unlockButton;
    public View backgroundView;

    public Callback<Integer> callback;

    public MusicFigureDialog.MusicPageEndListener pageEndListener;
    /**
     * Once true, no more pages are requested while this dialog is swiped.
     */
    public boolean pageEndReached = false;


    public MusicFigureDialog(Context context, List<DigitalHumanImageListBean.PageDataBean.RecordsBean> figures, int currentIndex) {
        super(context);
        this.banner = (Banner) findViewById(R.id.banner);
        this.unlockButton = (TextView) findViewById(R.id.tv_unlock);
        this.backgroundView = findViewById(R.id.view_bg);
        int triggerPage = 25;
        int padding = 37;
        float scale = 0.76f;
        banner.setBannerGalleryEffect(triggerPage, padding, scale);
        banner.setAdapter(new FigureBannerAdapter(figures));
        banner.setCurrentItem(currentIndex, false);
        banner.isAutoLoop(false);
        banner.addOnPageChangeListener(new MusicPageChangeListener(this));
        unlockButton.setOnClickListener(new MusicConfirmListener(this));
        backgroundView.setOnClickListener(new DispatchingClickListener(this, 16));
    }

    /**
     * Has no methods. MusicPageChangeListener casts it to a CallbackDispatcher whose target must
     * be a MusicFeedFragment, or the cast throws.
     */
    public interface MusicPageEndListener {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_select_figure;
    }
}
