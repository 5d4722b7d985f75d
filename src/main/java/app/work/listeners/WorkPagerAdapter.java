package app.work.listeners;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a fixed list of fragments: the works sub-channel (digital works, then clone works) and
 * the clone wizard (video, audio and cloning, success, in the order UploadCloneActivity gives).
 * Built with the user-visible-hint behaviour, which BaseFragment's visibility tracking relies on.
 */
public final class WorkPagerAdapter extends FragmentPagerAdapter {
    public final List<? extends Fragment> fragments;

    @SuppressWarnings("deprecation")
    public WorkPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
