/*
 * Follows a template video from the home feed through the generate page and the progress page to
 * the video detail page. On that page the video is downloaded, played, saved into MediaStore and
 * shared. Each page is built from the intent the previous page started, taken with
 * shadowOf(...).getNextStartedActivity or with nextStarted, which waits for it. Before a video
 * page prepares, the shadow media player needs a media info provider. The gallery stream from
 * galleryOf must be registered before a save, so the inserted row's bytes can be counted.
 */
package com.soltevik.bkgc.generate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltevik.bkgc.Accounts;
import com.soltevik.bkgc.AppTestRunner;
import com.soltevik.bkgc.R;
import com.soltevik.bkgc.ui.generate.GenerateActivity;
import com.soltevik.bkgc.ui.generate.GeneratingActivity;
import com.soltevik.bkgc.ui.home.HomeActivity;
import com.soltevik.bkgc.ui.home.home.HomeFragment;
import com.soltevik.bkgc.ui.video.VideoDetailActivity;
import com.soltevik.bkgc.start.UiSteps;

import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowLooper;

import app.dialog.AlertDialogBuilder;
import backend.BackendState;
import backend.TestServer;

/** Job 8: a template video from the home feed: texts and voice from the server, submit, progress, the video. */
@RunWith(AppTestRunner.class)
public class GenerateVideoTest {

    @After
    public void forgetPages() {
        Session.forgetPages();
    }

    /**
     * A feed item the account owns opens generate. Submitting passes the queue if needed and
     * starts progress. Cancel comes too late once the queue has moved, and the next poll finds the
     * video finished and opens it for playing and saving.
     */
    @Test
    public void homeFeedTapGeneratesAndPlaysTheVideo() throws Exception {
        Session.login();
        // The purchase makes the first feed item owned, so the tap goes to generate instead of the
        // purchase dialog.
        Accounts.buy(2L, 1, 1001L);
        // The shadow player can only prepare sources it has info for. Every source gets 10 000 ms
        // of duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0)); // the host's player

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView feed = homeFeed(home);
        // The feed fills asynchronously, and a view holder for position 0 exists only after
        // layout, so the test waits for both before tapping.
        assertTrue(AppTestRunner.settle(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0
                && feed.findViewHolderForAdapterPosition(0) != null));
        feed.findViewHolderForAdapterPosition(0).itemView.performClick(); // 知性主播, owned with figure 1001
        Intent toGenerate = nextStarted(home);
        assertEquals(GenerateActivity.class.getName(), toGenerate.getComponent().getClassName());

        GenerateActivity generate = Robolectric.buildActivity(GenerateActivity.class, toGenerate).setup().get();
        TextView voice = generate.findViewById(R.id.tv_audio_type);
        assertTrue(AppTestRunner.settle(() -> generate.adapter.getItemCount() > 0 && voice.getText().length() > 0));
        // The first text in the list is preselected.
        assertEquals(0, generate.adapter.selectedPosition);

        generate.findViewById(R.id.tv_submit).performClick();
        // Deliberately not asserted: depending on other accounts' tasks on the server, the page
        // either finishes at once or shows the queue dialog.
        AppTestRunner.settle(() -> generate.isFinishing() || queueDialog() != null);
        if (queueDialog() != null) { // tasks of others are queued: "继续合成"
            queueDialog().cancelView.performClick();
        }
        assertTrue(UiSteps.lastToast(), AppTestRunner.settle(generate::isFinishing));
        Intent toProgress = shadowOf(generate).getNextStartedActivity();
        assertEquals(GeneratingActivity.class.getName(), toProgress.getComponent().getClassName());
        // getLongExtra falls back to -1 when p_id is missing, so a positive value proves a task id
        // was passed.
        long taskId = toProgress.getLongExtra("p_id", -1);
        assertTrue(taskId > 0);

        GeneratingActivity progress = Robolectric.buildActivity(GeneratingActivity.class, toProgress).setup().get();
        assertTrue(AppTestRunner.settle(() -> progress.expectedTimeText.length() > 0)); // first poll: queued
        assertEquals(View.VISIBLE, progress.cancelText.getVisibility());
        BackendState server = TestServer.get().state();
        // keepTaskTimes brackets the changes to queue and render times for the rest of this flow.
        try (AutoCloseable times = TestServer.keepTaskTimes()) {
            // With zero queue time the task has left the queue when cancel is tapped. The refusal
            // makes the page poll again and set waitingForSubmit, with the toast asserted below.
            server.queueMillis = 0; // the queue moves on before the tap: too late to cancel
            progress.cancelText.performClick();
            assertTrue(AppTestRunner.settle(() -> progress.waitingForSubmit)); // errCode 8998: polled again, rendering
            assertEquals("视频已开始合成，无法取消", UiSteps.lastToast());
            server.renderMillis = 0;
            // Moving the main looper on 61 seconds runs the poll scheduled a minute out. With zero
            // render time it finds the video done, so the page finishes and starts the video page.
            ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS); // the next poll, a minute later
            assertTrue(AppTestRunner.settle(progress::isFinishing));
        }
        Intent toVideo = shadowOf(progress).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), toVideo.getComponent().getClassName());
        // The video URL points at the test server, where the detail page downloads it from.
        assertTrue(toVideo.getStringExtra("p_url").startsWith(TestServer.get().baseUrl()));

        VideoDetailActivity video = Robolectric.buildActivity(VideoDetailActivity.class, toVideo).setup().get();
        // localPath is only set once the download is written. A non-empty file and a playing view
        // show that both steps happened.
        assertTrue(AppTestRunner.settle(() -> video.localPath != null)); // downloaded, then played
        assertTrue(new java.io.File(video.localPath).length() > 0);
        assertTrue(AppTestRunner.settle(video.videoView::isPlaying));

        // Registered before the tap, so the insert made by the save writes its bytes into this
        // stream.
        ByteArrayOutputStream gallery = galleryOf(video);
        video.saveButton.performClick(); // Android 10+: no permission asked, a MediaStore row in DCIM/<package>
        assertEquals(video.getString(R.string.save_success), UiSteps.lastToast());
        // The first recorded insert is the save. Its row goes into the external video collection
        // under DCIM/<package> with the downloaded file's name, and the bytes written equal the
        // file's length.
        ShadowContentResolver.InsertStatement insert = shadowOf(video.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        ContentValues row = insert.getContentValues();
        assertEquals("DCIM/" + video.getPackageName(), row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals(new java.io.File(video.localPath).getName(), row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals(new java.io.File(video.localPath).length(), gallery.size());
    }

    /** Share: the video is saved, then the chosen app opens if installed, else the toast asks to install it. */
    @Test
    public void shareOpensTheInstalledAppOrAsksToInstallIt() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        Intent intent = new Intent().putExtra("p_url", TestServer.get().baseUrl() + "/files/media/sample.mp4");
        VideoDetailActivity video = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        assertTrue(AppTestRunner.settle(() -> video.localPath != null));
        ByteArrayOutputStream gallery = galleryOf(video);

        video.shareButton.performClick();
        // The share sheet is the latest dialog; the target app's row in it is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_dy).performClick();
        assertEquals("请安装抖音", UiSteps.lastToast());
        assertTrue(video.saved);
        assertEquals(new java.io.File(video.localPath).length(), gallery.size());
        // With the package not installed, only the toast appears and no activity is started.
        assertEquals(null, shadowOf(video).getNextStartedActivity());

        PackageInfo douyin = new PackageInfo();
        douyin.packageName = "com.ss.android.ugc.aweme";
        douyin.applicationInfo = new ApplicationInfo();
        douyin.applicationInfo.packageName = douyin.packageName;
        // Installing the package and adding a resolver for the scheme intent is what lets the
        // second tap open the app.
        shadowOf(video.getPackageManager()).installPackage(douyin);
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk1128://"));
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = douyin.packageName;
        handler.activityInfo.name = "Main";
        shadowOf(video.getPackageManager()).addResolveInfoForIntent(open, handler);
        video.shareButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_dy).performClick();
        assertEquals("snssdk1128://", shadowOf(video).getNextStartedActivity().getDataString());
    }

    /** The host's gallery (MediaStore): the stream the first inserted video's bytes are written to. */
    static ByteArrayOutputStream galleryOf(Activity activity) {
        // With the counter set to 0, the first insert gets id 1, so its URI is the collection URI
        // with /1 appended. That is where the stream is registered; a second insert would get id 2
        // and miss it.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).setNextDatabaseIdForInserts(0);
        shadowOf(activity.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "1"), bytes);
        return bytes;
    }

    /** The "前方排队任务 n 个" question, when it shows. */
    public static AlertDialogBuilder queueDialog() {
        // Matches on the title prefix because the title goes on to a changing count. Returns null
        // while no such dialog shows, so callers can poll for it.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialogBuilder && d.isShowing()
                    && ((AlertDialogBuilder) d).titleView.getText().toString().startsWith("前方排队任务")) {
                return (AlertDialogBuilder) d;
            }
        }
        return null;
    }

    static RecyclerView homeFeed(FragmentActivity home) {
        // Reaches the feed through HomeFragment's view, so that view must already exist. With no
        // HomeFragment attached the test fails.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return f.getView().findViewById(R.id.recyclerview);
            }
        }
        throw new AssertionError("no home feed");
    }

    static Intent nextStarted(Activity activity) throws InterruptedException {
        // The one-element array lets the lambda keep the intent it took. getNextStartedActivity
        // removes that intent from the queue, so it can't be read a second time. The result is
        // null if settle gives up.
        Intent[] next = new Intent[1];
        AppTestRunner.settle(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
