/*
 * Keeps the preview activity's page counter in step with the pager; only page selection is
 * handled.
 */
package app.preview;

import androidx.viewpager.widget.ViewPager;

import com.soltevik.bkgc.R;

public final class PageIndexListener implements ViewPager.OnPageChangeListener {

    public final PicturePreviewActivity activity;

    public PageIndexListener(PicturePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based, so selecting position 2 in a five-picture list formats 3 and 5
        // into the counter string.
        activity.indexText.setText(activity.getString(R.string.backslash, position + 1, activity.pictures.size()));

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
