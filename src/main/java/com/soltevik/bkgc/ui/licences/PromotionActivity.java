/*
 * Full-screen host that puts a new PromotionChannelsFragment into fl_content of a plain frame
 * layout.
 */
package com.soltevik.bkgc.ui.licences;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.ui.BaseActivity;

import com.soltevik.bkgc.R;

public class PromotionActivity extends BaseActivity {

    public static final int INITIAL_TAB = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_frame);
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        PromotionChannelsFragment channelsFragment = new PromotionChannelsFragment();
        // replace removes whatever fragment already sits in fl_content; commit schedules the
        // change rather than running it at once.
        fragmentTransaction.replace(R.id.fl_content, channelsFragment);
        fragmentTransaction.commit();
    }

}
