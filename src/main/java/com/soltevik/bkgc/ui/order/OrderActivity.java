package com.soltevik.bkgc.ui.order;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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

        FragmentManager fm = getSupportFragmentManager();
        // A new fragment is added only when savedInstanceState is null; otherwise the restored one is kept.
        if (savedInstanceState == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fl_content, new OrderChannelsFragment());
            ft.commit();
        }
    }

    public static final int DEFAULT_VALUE = 0;
}
