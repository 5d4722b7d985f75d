package com.soltevik.bkgc.ui.order;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.b0_2;

import app.ui.BaseActivity;

import com.soltevik.bkgc.R;

/**
 * Hosts the order tabs: an OrderChannelsFragment is placed in R.id.fl_content.
 */
public class OrderActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_frame);

        FragmentManager fm = q();
        // A new fragment is added on every onCreate, whether or not savedInstanceState is null.
        b0_2 ft = new androidx.fragment.app.a_2(fm);
        ft.f(R.id.fl_content, new OrderChannelsFragment());
        ft.d();
    }

    public static final int DEFAULT_VALUE = 0;
}
