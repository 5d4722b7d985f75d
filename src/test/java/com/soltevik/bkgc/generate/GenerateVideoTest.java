package com.soltevik.bkgc.generate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltevik.bkgc.AppTestRunner;
import com.soltevik.bkgc.R;
import com.soltevik.bkgc.ui.generate.GenerateActivity;
import com.soltevik.bkgc.ui.generate.GeneratingActivity;
import com.soltevik.bkgc.ui.home.HomeActivity;
import com.soltevik.bkgc.ui.home.home.HomeFragment;
import com.soltevik.bkgc.ui.video.VideoDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowLooper;


import app.dialog.AlertDialogBuilder;
import backend.TestServer;

/** Job 8: a template video from the home feed: texts and voice from the server, submit, progress, the video. */
@RunWith(AppTestRunner.class)
public class GenerateVideoTest {

    @After
    public void forgetPages() {
        Session.forgetPages();
    }

    @Test
    public void homeFeedTapGeneratesAndPlaysTheVideo() throws Exception {
        Session.login();
        Session.ownDigitalHuman(1, 1001L);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0)); // the host's player

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView feed = homeFeed(home);
        assertTrue(AppTestRunner.settle(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0
                && feed.findViewHolderForAdapterPosition(0) != null));
        feed.findViewHolderForAdapterPosition(0).itemView.performClick(); // 知性主播, owned with figure 1001
        Intent toGenerate = nextStarted(home);
        assertEquals(GenerateActivity.class.getName(), toGenerate.getComponent().getClassName());

        GenerateActivity generate = Robolectric.buildActivity(GenerateActivity.class, toGenerate).setup().get();
        TextView voice = generate.findViewById(R.id.tv_audio_type);
        assertTrue(AppTestRunner.settle(() -> generate.adapter.getItemCount() > 0 && voice.getText().length() > 0));
        assertEquals(0, generate.adapter.selectedPosition);

        generate.findViewById(R.id.tv_submit).performClick();
        AppTestRunner.settle(() -> generate.isFinishing() || queueDialog() != null);
        if (queueDialog() != null) { // tasks of others are queued: "继续合成"
            queueDialog().cancelView.performClick();
        }
        assertTrue(lastToast(), AppTestRunner.settle(generate::isFinishing));
        Intent toProgress = shadowOf(generate).getNextStartedActivity();
        assertEquals(GeneratingActivity.class.getName(), toProgress.getComponent().getClassName());
        long taskId = toProgress.getLongExtra("p_id", -1);
        assertTrue(taskId > 0);

        GeneratingActivity progress = Robolectric.buildActivity(GeneratingActivity.class, toProgress).setup().get();
        assertTrue(AppTestRunner.settle(() -> progress.waitingForSubmit)); // first poll: rendering
        ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS); // the next poll, a minute later
        assertTrue(AppTestRunner.settle(progress::isFinishing));
        Intent toVideo = shadowOf(progress).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), toVideo.getComponent().getClassName());
        assertTrue(toVideo.getStringExtra("p_url").startsWith(TestServer.get().baseUrl()));

        VideoDetailActivity video = Robolectric.buildActivity(VideoDetailActivity.class, toVideo).setup().get();
        assertTrue(AppTestRunner.settle(() -> video.localPath != null)); // downloaded, then played
        assertTrue(new java.io.File(video.localPath).length() > 0);
        assertTrue(AppTestRunner.settle(video.videoView::isPlaying));
    }

    /** The "前方排队任务 n 个" question, when it shows. */
    static AlertDialogBuilder queueDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialogBuilder && d.isShowing()
                    && ((AlertDialogBuilder) d).titleView.getText().toString().startsWith("前方排队任务")) {
                return (AlertDialogBuilder) d;
            }
        }
        return null;
    }

    /** The text of the last toast (ToastUtils shows a TextView as the toast's view). */
    static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null || !(toast.getView() instanceof TextView) ? null : ((TextView) toast.getView()).getText().toString();
    }

    static RecyclerView homeFeed(FragmentActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return f.getView().findViewById(R.id.recyclerview);
            }
        }
        throw new AssertionError("no home feed");
    }

    static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        AppTestRunner.settle(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
