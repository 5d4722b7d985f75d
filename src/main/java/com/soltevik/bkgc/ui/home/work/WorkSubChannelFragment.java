/*
 * Holds one tab of the works screen: a ViewPager with a digital-human page first and a clone-video
 * page second, plus two tab labels and a slide indicator. The p_state argument decides whether
 * both pages show drafts, and it is passed on to them as p_is_draft.
 */
package com.soltevik.bkgc.ui.home.work;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.callback2.ClickHandler;

import app.listeners.DispatchingClickListener;

import app.work.listeners.WorkPageChangeListener;
import app.work.listeners.WorkPagerAdapter;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class WorkSubChannelFragment extends BaseFragment {
    public boolean isDraftTab; // false我的作品, true草稿箱
    public ViewPager viewPager;
    public TextView digitalTab;
    public TextView cloneTab;
    public View slideIndicator;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_channel_work_sub;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Read before super.onViewCreated so the flag is set before the pages are built below;
        // missing arguments leave it false.
        if (getArguments() != null) {
            this.isDraftTab = getArguments().getBoolean("p_state");
        }
        super.onViewCreated(view, savedInstanceState);
        slideIndicator = view.findViewById(R.id.view_slide);
        digitalTab = view.findViewById(R.id.tv_digital);
        cloneTab = view.findViewById(R.id.tv_clone);
        viewPager = view.findViewById(R.id.view_pager);
        List<Fragment> tabList = new ArrayList<>();
        Fragment fragment = new DigitalWorkFragment();
        Bundle args = new Bundle();
        // Both pages get the same draft flag, which each reads in onFirstVisible.
        args.putBoolean("p_is_draft", isDraftTab);
        fragment.setArguments(args);
        tabList.add(fragment);
        Fragment cloneFragment = new CloneWorkFragment();
        Bundle cloneArgs = new Bundle();
        cloneArgs.putBoolean("p_is_draft", isDraftTab);
        cloneFragment.setArguments(cloneArgs);
        tabList.add(cloneFragment);
        // The list order fixes index 0 as the digital page and index 1 as the clone page.
        WorkPagerAdapter adapter = new WorkPagerAdapter(getChildFragmentManager(), tabList);
        viewPager.setAdapter(adapter);

        digitalTab.setOnClickListener(new ClickHandler(this, 7));
        cloneTab.setOnClickListener(new DispatchingClickListener(this, 10));

        // The listener receives this fragment, whose tab views and indicator are public fields.
        viewPager.addOnPageChangeListener(new WorkPageChangeListener(this));
    }
}
