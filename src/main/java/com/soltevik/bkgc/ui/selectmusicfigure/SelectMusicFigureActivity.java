/*
 * Validates the "p_id" string extra and hosts a MusicChannelFragment for it in fl_content, passing
 * the id as an int argument under the same key.
 */
package com.soltevik.bkgc.ui.selectmusicfigure;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.BaseActivity;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.util.TextUtil;
import com.soltevik.bkgc.util.ToastUtils;

public class SelectMusicFigureActivity extends BaseActivity {


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_frame);

        // A missing or unparseable id becomes -1. Like any negative id, it closes the screen with
        // a toast; 0 is accepted.
        int id = TextUtil.parseIntOrDefault(getIntent().getStringExtra("p_id"), -1);
        if (id < 0) {
            ToastUtils.showToast(this, "参数异常");
            finish();
            return;
        }
        // 加载channel fragment，并传递figureId
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment childFragment = new MusicChannelFragment();
        Bundle args = new Bundle();
        args.putInt("p_id", id);
        childFragment.setArguments(args);
        // replace leaves only this fragment in fl_content.
        transaction.replace(R.id.fl_content, childFragment);
        transaction.commit();
    }

    @Override
    public final boolean isBuyPage() {
        return true;
    }
}
