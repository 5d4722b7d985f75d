package com.soltevik.bkgc.mydigital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltevik.bkgc.Accounts;
import com.soltevik.bkgc.AppTestRunner;
import com.soltevik.bkgc.generate.GenerateVideoTest;

import java.util.function.BooleanSupplier;
import com.soltevik.bkgc.R;
import com.soltevik.bkgc.clone.EventBusGuard;
import com.soltevik.bkgc.clone.CloneSession;
import com.soltevik.bkgc.ui.diytxt.ZenviRenCloneActivity;
import com.soltevik.bkgc.ui.mydigital.CustomPhotoActivity;
import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;
import com.soltevik.bkgc.ui.generate.GeneratingActivity;
import com.soltevik.bkgc.ui.selectaudio.CustomSelectAudioActivity;
import com.soltevik.bkgc.start.UiSteps;
import com.soltevik.bkgc.util.bkgc.LoginManager;

import api.DigitalHumanRepository;
import backend.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Job 13: a photo picked on CustomPhotoActivity is uploaded and becomes a custom figure; the detail page polls its
 * face modelling and takes a custom text saved on the server (job 12's ZenviRenCloneActivity).
 */
@RunWith(AppTestRunner.class)
public class CustomPhotoTest {

    @Rule
    public final EventBusGuard eventBus = new EventBusGuard();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Signs in, picks a photo on CustomPhotoActivity, submits it and opens the detail page it leads to. */
    private CustomPhotoDetailActivity uploadPhoto(String mobile) throws Exception {
        Accounts.login(mobile);
        CustomPhotoActivity.start(app, 16);
        CustomPhotoActivity c = Robolectric.buildActivity(CustomPhotoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        // pick a photo from the gallery: it is uploaded at once
        File photo = new File(app.getCacheDir(), "face.png");
        Bitmap face = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.rgb(230, 190, 160));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            face.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        c.findViewById(R.id.iv_custom_upload).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        ShadowActivity s = shadowOf(c);
        s.receiveResult(s.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(AppTestRunner.settle(() -> c.imageUrl != null));
        assertEquals(View.VISIBLE, c.imagePreview.getVisibility());

        // submit: the custom figure is created and the detail page opens
        c.submitButton.performClick();
        assertTrue(AppTestRunner.settle(c::isFinishing));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomPhotoDetailActivity.class.getName(), next.getComponent().getClassName());
        CustomPhotoDetailActivity d = Robolectric.buildActivity(CustomPhotoDetailActivity.class, next).setup().get();
        assertTrue(AppTestRunner.settle(() -> d.selectedCreateParams != null));
        assertEquals(1, d.photoAdapter.getItemCount());
        assertEquals(c.imageUrl, d.selectedCreateParams.getPlatformCoverUrl());
        assertEquals("cpuModelSuccess", d.selectedCreateParams.getCpuModelStatus());
        assertEquals(View.VISIBLE, d.coverImage.getVisibility());

        return d;
    }

    /** Writes a custom text on ZenviRenCloneActivity, opened from the detail page. */
    private void writeText(CustomPhotoDetailActivity d, String text) throws Exception {
        d.zenviRenLayout.performClick();
        ZenviRenCloneActivity z = Robolectric.buildActivity(ZenviRenCloneActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((TextView) z.findViewById(R.id.et_custom_txt)).setText(text);
        z.findViewById(R.id.tv_enter).performClick();
        assertTrue(AppTestRunner.settle(() -> d.textId != null));
    }

    @Test
    public void uploadedPhotoReachesTheDetailPageAndTakesACustomText() throws Exception {
        CustomPhotoDetailActivity d = uploadPhoto("13900000031");
        // a custom text written for it is saved on the server and chosen
        writeText(d, "照片数字人的文案");
        assertEquals("照片数字人的文案", d.text);
    }

    @Test
    public void submitNeedsVoiceTextAndAnUnlockedDigitalHuman() throws Exception {
        CustomPhotoDetailActivity d = uploadPhoto("13900000032");
        writeText(d, "请用这段文案合成视频。");
        d.submitText.performClick();
        assertEquals("请选择声音", UiSteps.lastToast());

        // the voice comes from the custom voice picker
        pickVoice(d);

        // not unlocked: the server refuses the video
        Thread.sleep(900); // the button ignores a second tap within 0.8 s
        d.submitText.performClick();
        continueIfQueued(() -> "该数字人未解锁或次数已用完".equals(UiSteps.lastToast()));
        assertTrue(AppTestRunner.settle(() -> "该数字人未解锁或次数已用完".equals(UiSteps.lastToast())));
        assertFalse(d.isFinishing());
        assertEquals(0, new DigitalHumanRepository().api.getTaskPage(1, null, null).blockingFirst().getData().getPageData().getTotal());

        // unlocked (a paid month card, and credits): the video is queued and its progress page opens
        Accounts.buy(2L, 16, null);
        Accounts.buy(12L, null, null);
        Thread.sleep(900); // the button ignores a second tap within 0.8 s
        d.submitText.performClick();
        continueIfQueued(d::isFinishing);
        assertTrue(AppTestRunner.settle(d::isFinishing));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GeneratingActivity.class.getName(), next.getComponent().getClassName());
        // queued for rendering, not left as a draft
        assertNotEquals("draft", new DigitalHumanRepository().api.selectAiVideoTask(next.getLongExtra("p_id", -1)).blockingFirst().getData().getTaskStatus());
    }

    /** Picks the first voice on CustomSelectAudioActivity, opened from the detail page. */
    private void pickVoice(CustomPhotoDetailActivity d) throws Exception {
        d.audioLayout.performClick();
        CustomSelectAudioActivity pick = Robolectric.buildActivity(CustomSelectAudioActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        assertTrue(AppTestRunner.settle(() -> firstList(pick) != null && firstList(pick).getAdapter().getItemCount() > 0));
        RecyclerView voices = firstList(pick);
        voices.measure(0, 0);
        voices.layout(0, 0, 1000, 2000);
        voices.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(d.audioId >= 0);
    }

    /** Saving a draft on leaving, while the user has no photo figure to pick, leaves the page open. */
    @Test
    public void savingADraftWithNoPhotoChosenKeepsThePage() throws Exception {
        Accounts.login("13900000033");
        CustomPhotoDetailActivity.start(app, 16, TestServer.get().baseUrl() + "/files/covers/ai1001.png");
        CustomPhotoDetailActivity d = Robolectric.buildActivity(CustomPhotoDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        writeText(d, "还没有照片时写的文案");
        pickVoice(d);
        assertEquals(null, d.selectedCreateParams);

        d.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(d.isFinishing());
        assertEquals(0, new DigitalHumanRepository().api.getTaskPage(1, null, null).blockingFirst().getData().getPageData().getTotal());
    }

    /** The detail page shows the photo it was opened with before its photo list answers. */
    @Test
    public void detailShowsTheOpeningPhotoAsCover() throws Exception {
        LoginManager.getInstance().clearLogin(); // the photo list is refused, so only the opening photo can set the cover
        CustomPhotoDetailActivity.start(app, 16, TestServer.get().baseUrl() + "/files/covers/ai1001.png");
        CustomPhotoDetailActivity d = Robolectric.buildActivity(CustomPhotoDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue("no cover shown", AppTestRunner.settle(() -> d.coverImage.getDrawable() != null));
    }

    private static RecyclerView firstList(Activity a) {
        return find(a.getWindow().getDecorView());
    }

    private static RecyclerView find(View v) {
        if (v instanceof RecyclerView && v.isShown()) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = find(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** Other tests' tasks may be queued on the shared server: answer "前方排队任务 n 个" with "继续合成". */
    private static void continueIfQueued(BooleanSupplier answered) throws Exception {
        AppTestRunner.settle(() -> answered.getAsBoolean() || GenerateVideoTest.queueDialog() != null);
        if (GenerateVideoTest.queueDialog() != null) {
            GenerateVideoTest.queueDialog().cancelView.performClick();
        }
    }
}
