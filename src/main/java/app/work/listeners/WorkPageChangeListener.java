package app.work.listeners;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.ui.home.work.WorkSubChannelFragment;

/**
 * Keeps the two header tabs of WorkSubChannelFragment in step with its pager: the slide indicator
 * follows the scroll, and the tab of the current page is highlighted.
 */
public final class WorkPageChangeListener implements ViewPager.OnPageChangeListener {
    public final WorkSubChannelFragment fragment;

    public WorkPageChangeListener(WorkSubChannelFragment fragment) {
        this.fragment = fragment;
        highlight(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        TextView first = fragment.digitalTab;
        TextView second = fragment.cloneTab;
        if (fragment.slideIndicator == null || first == null || second == null) return;
        // The indicator moves from under the first tab to under the second as the pager scrolls.
        float distance = (second.getLeft() + second.getWidth() / 2f) - (first.getLeft() + first.getWidth() / 2f);
        fragment.slideIndicator.setTranslationX((position + positionOffset) * distance);
    }

    @Override
    public void onPageSelected(int position) {
        highlight(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void highlight(int position) {
        if (fragment.digitalTab == null || fragment.cloneTab == null) return;
        int selected = ContextCompat.getColor(fragment.digitalTab.getContext(), R.color.cx_ff);
        int normal = ContextCompat.getColor(fragment.digitalTab.getContext(), R.color.cx_50_ff);
        fragment.digitalTab.setSelected(position == 0);
        fragment.cloneTab.setSelected(position == 1);
        fragment.digitalTab.setTextColor(position == 0 ? selected : normal);
        fragment.cloneTab.setTextColor(position == 1 ? selected : normal);
    }
}
