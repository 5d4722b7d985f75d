/*
 * Boots the launcher activity under AppTestRunner with native graphics so views really draw, and
 * waits out the full settle period. It then walks every window root: the activity's decor view
 * first, then each other root, such as a dialog. Each visible window's texts go to standard
 * output, and its pixels go onto one bitmap the size of the decor view, which is written as a PNG.
 */
package com.soltevik.bkgc;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.soltevik.bkgc.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.TestServer;

/**
 * Starts the app as a phone would, with Robolectric as the host: the backend stand-in on this machine, the launcher
 * activity, then prints the texts its windows show and saves a screenshot to target/screens/start.png.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestServer.get();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The condition never holds, so settle runs all 250 rounds, about 5 s of real time,
        // letting startup requests finish and reach the main looper.
        AppTestRunner.settle(() -> false);
        View root = activity.getWindow().getDecorView();
        // Any window reaching past the decor view's size is clipped on this bitmap.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        // The activity's window first, then the dialogs over it.
        List<View> windows = new ArrayList<>();
        windows.add(root);
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View window = WindowManagerGlobal.getInstance().getRootView(name);
            // The decor view is also among the registered roots; skipping it here keeps it from
            // being printed and drawn twice.
            if (window != root) {
                windows.add(window);
            }
        }
        for (View window : windows) {
            printTexts(window);
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            // save and restore keep one window's offset from adding to the next one's.
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/start.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; hidden views and their whole subtrees were already skipped
        // above.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
