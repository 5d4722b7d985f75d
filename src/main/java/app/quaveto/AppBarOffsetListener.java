/*
 * Toggles the activity's header between an image and a title text as the app bar collapses, using
 * how far the bar has scrolled compared with a fixed range.
 */
package app.quaveto;

import android.view.View;

import com.soltevik.bkgc.ui.quaveto.QuaveToActivity;
import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final QuaveToActivity activity;
    /**
     * Must be nonzero, since it divides the offset.
     */
    public final int scrollRange;

    public AppBarOffsetListener(QuaveToActivity activity, int scrollRange) {
        this.activity = activity;
        this.scrollRange = scrollRange;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        QuaveToActivity activity = this.activity;
        // Worked example with range 300: offset -298 gives 75990 / 300 = 253 (integer division),
        // so the title shows; offset -297 gives 252, so the image shows.
        int range = scrollRange;

        // 计算透明度（0~255）：直接使用verticalOffset的绝对值（无需abs）
        int alpha = -verticalOffset * 255 / range;

        // 接近完全折叠（alpha >= 253）时显示标题文字
        if (alpha >= 253) {
            activity.titleText.setVisibility(View.VISIBLE); // 显示标题文字（隐藏图标）
            // INVISIBLE keeps each view's layout space, so toggling does not shift the header.
            activity.tipImage.setVisibility(View.INVISIBLE);
        } else {
            activity.titleText.setVisibility(View.INVISIBLE); // 隐藏标题文字
            activity.tipImage.setVisibility(View.VISIBLE);
        }
    }
}
