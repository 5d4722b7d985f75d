package com.soltevik.bkgc;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The frame: the application comes up from the manifest and the title bar that BaseActivity wraps pages in inflates. */
@RunWith(RobolectricTestRunner.class)
public class BuildFrameTest {

    @Test
    public void applicationStartsAndTitleBarInflates() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.instance);
        View title = LayoutInflater.from(app).inflate(R.layout.layout_title, new FrameLayout(app), false);
        assertNotNull(title.findViewById(R.id.iv_back));
        assertNotNull(title.findViewById(R.id.tv_title));
    }
}
