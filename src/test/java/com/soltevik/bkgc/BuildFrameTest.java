package com.soltevik.bkgc;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The frame: the application comes up from the manifest and the title bar that BaseActivity wraps pages in inflates. */
@RunWith(RobolectricTestRunner.class)
// App is left out of the build until its libraries' stand-ins exist; a plain Application hosts the test till then.
@Config(application = Application.class)
public class BuildFrameTest {

    @Test
    public void titleBarLayoutInflatesWithItsViews() {
        Application app = RuntimeEnvironment.getApplication();
        View title = LayoutInflater.from(app).inflate(R.layout.layout_title, new FrameLayout(app), false);
        assertNotNull(title.findViewById(R.id.iv_back));
        assertNotNull(title.findViewById(R.id.tv_title));
    }
}
