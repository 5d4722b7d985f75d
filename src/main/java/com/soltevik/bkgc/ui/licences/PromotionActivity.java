package com.soltevik.bkgc.ui.licences;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.ui.BaseActivity;

import com.soltevik.bkgc.R;

/**
 * Screen shell: layout_frame holds a PromotionChannelsFragment in fl_content.
 */
public class PromotionActivity extends BaseActivity {

    public static final int INITIAL_TAB = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_frame);
        FragmentManager fragmentManager = q();
        // Places a new PromotionChannelsFragment into fl_content.
        androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fragmentManager);
        PromotionChannelsFragment channelsFragment = new PromotionChannelsFragment();
        fragmentTransaction.f(R.id.fl_content, channelsFragment);
        fragmentTransaction.d();
    }

}
