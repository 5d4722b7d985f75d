/*
 * Maps the app bar's collapse offset to the toolbar background's alpha, which reaches full opacity
 * once the bar has moved its height minus the toolbar's minimum height.
 */
package app.generate.internal;

import com.soltevik.bkgc.ui.generate.GenerateActivity;
import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final GenerateActivity activity;
    public final int appBarHeight;

    public AppBarOffsetListener(GenerateActivity activity, int appBarHeight) {
        this.activity = activity;
        this.appBarHeight = appBarHeight;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        GenerateActivity generateActivity = this.activity;
        // Toolbar background alpha grows as the app bar collapses.
        int alpha = ((-offset) * 255) / (appBarHeight - generateActivity.toolbarMinHeight) & 0xff;
        // The RGB part stays zero, so the background is black at the computed alpha.
        generateActivity.toolbarLayout.setBackgroundColor(alpha << 24);
    }
}
