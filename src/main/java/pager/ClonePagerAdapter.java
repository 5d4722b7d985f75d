package pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.soltevik.bkgc.base.BaseFragment;

import java.util.List;

/**
 * The clone wizard's pages (video, audio and cloning, success), in the fixed order
 * UploadCloneActivity gives them.
 */
public final class ClonePagerAdapter extends FragmentPagerAdapter {
    public final List<BaseFragment> fragments;

    public ClonePagerAdapter(FragmentManager fragmentManager, List<BaseFragment> fragments) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
