/*
 * Runs the face-fusion music-video path end to end on the test server. Tile 2 of the home feed
 * starts the face picker, a face is unlocked in its dialog, the first model video is chosen, and
 * submitting on the last screen must finish that screen, close the model list and start the
 * progress screen. Robolectric records started activities without launching them, so each screen
 * is built by hand from the intent the previous one started. The account's "init" tasks must then
 * hold one request carrying the face and model ids read from the lists. holder and find are
 * lookups that return null until views or fragments exist, so settle can poll them.
 */
package com.soltevik.bkgc.generate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltevik.bkgc.Accounts;
import com.soltevik.bkgc.AppTestRunner;
import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.TaskListBean;
import com.soltevik.bkgc.ui.generate.GeneratingActivity;
import com.soltevik.bkgc.ui.generate.SelectVideoActivity;
import com.soltevik.bkgc.ui.generate.VideoMusicGenerateActivity;
import com.soltevik.bkgc.ui.home.HomeActivity;
import com.soltevik.bkgc.ui.selectmusicfigure.MusicFeedFragment;
import com.soltevik.bkgc.ui.selectmusicfigure.MusicFigureDialog;
import com.soltevik.bkgc.ui.selectmusicfigure.SelectMusicFigureActivity;
import com.soltevik.bkgc.start.UiSteps;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

/** Job 9: a music (face-fusion) video from the home feed: pick and unlock a face, pick a model video, submit. */
@RunWith(AppTestRunner.class)
public class FaceFusionVideoTest {

    @After
    public void forgetPages() {
        Session.forgetPages();
    }

    @Test
    public void homeFeedTapPicksAFaceAndSubmitsAMusicVideo() throws Exception {
        Session.login();
        Accounts.buy(2L, 5, null); // 音乐换脸, paid, no face chosen yet
        // Every media source reports a 10,000 ms duration and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0)); // the host's player

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView feed = GenerateVideoTest.homeFeed(home);
        // Position 2 exists only once the adapter has three items; scrolling to it makes the list
        // bind a holder there before the click.
        assertTrue(AppTestRunner.settle(() -> feed.getAdapter().getItemCount() > 2));
        feed.scrollToPosition(2);
        assertTrue(AppTestRunner.settle(() -> feed.findViewHolderForAdapterPosition(2) != null));
        feed.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent toFaces = GenerateVideoTest.nextStarted(home);
        assertEquals(SelectMusicFigureActivity.class.getName(), toFaces.getComponent().getClassName());

        SelectMusicFigureActivity faces = Robolectric.buildActivity(SelectMusicFigureActivity.class, toFaces).setup().get();
        // find also searches child fragment managers, so the feed is found wherever it is nested.
        MusicFeedFragment female = find(faces.getSupportFragmentManager(), MusicFeedFragment.class);
        // tile 0 is the photo upload; the faces follow
        assertTrue(AppTestRunner.settle(() -> female.feedAdapter.getItemCount() > 1 && holder(female.getView(), 1) != null));
        // on this internal build the upload tile opens the figure dialog as well
        holder(female.getView(), 0).itemView.findViewById(R.id.iv_cover).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MusicFigureDialog);
        // The upload tile's dialog is dismissed so the next getLatestDialog call returns the
        // face's dialog.
        ShadowDialog.getLatestDialog().dismiss();
        holder(female.getView(), 1).itemView.findViewById(R.id.iv_cover).performClick();
        MusicFigureDialog dialog = (MusicFigureDialog) ShadowDialog.getLatestDialog();
        GenerateRulesTest.pastDebounce();
        dialog.unlockButton.performClick();
        Intent toModels = GenerateVideoTest.nextStarted(faces);
        // The last toast is the failure message, so a refused unlock reports what the app showed.
        assertNotNull(UiSteps.lastToast(), toModels);
        assertEquals(SelectVideoActivity.class.getName(), toModels.getComponent().getClassName());
        // The clicked tile was adapter position 1, which is item index 0 because the upload tile
        // sits before the items; the request check at the end expects this id.
        long face = female.feedAdapter.items.get(0).getId();

        SelectVideoActivity models = Robolectric.buildActivity(SelectVideoActivity.class, toModels).setup().get();
        // The model list is searched from the window's decor view, because it belongs to the
        // activity and not to a fragment.
        assertTrue(AppTestRunner.settle(() -> models.adapter.getItemCount() > 0 && holder(models.getWindow().getDecorView(), 0) != null));
        long model = models.adapter.items.get(0).getId();
        holder(models.getWindow().getDecorView(), 0).itemView.findViewById(R.id.iv_cover).performClick();
        Intent toMusic = GenerateVideoTest.nextStarted(models);
        assertEquals(VideoMusicGenerateActivity.class.getName(), toMusic.getComponent().getClassName());

        VideoMusicGenerateActivity music = Robolectric.buildActivity(VideoMusicGenerateActivity.class, toMusic).setup().get();
        // Submit is tapped only once the model video has a local path.
        assertTrue(AppTestRunner.settle(() -> music.localVideoPath != null));
        music.findViewById(R.id.tv_submit).performClick();
        // Not asserted: submitting either finishes at once or first shows the queue dialog, and
        // both cases go on below.
        AppTestRunner.settle(() -> music.isFinishing() || GenerateVideoTest.queueDialog() != null);
        if (GenerateVideoTest.queueDialog() != null) { // face-fusion tasks of others are queued: "继续合成"
            GenerateVideoTest.queueDialog().cancelView.performClick();
        }
        assertTrue(UiSteps.lastToast(), AppTestRunner.settle(music::isFinishing));
        assertTrue(models.isFinishing()); // event 5 closes the model list
        Intent toProgress = shadowOf(music).getNextStartedActivity();
        assertEquals(GeneratingActivity.class.getName(), toProgress.getComponent().getClassName());

        // The account is new in this test, so exactly one "init" task exists, and its id must
        // equal the p_id given to the progress screen.
        List<TaskListBean.PageDataBean.RecordsBean> tasks = GenerateTaskTest.tasks("init");
        assertEquals(1, tasks.size());
        assertEquals(toProgress.getLongExtra("p_id", -1), tasks.get(0).getId());
        JSONObject request = new JSONObject(tasks.get(0).getRequest());
        // The request JSON must name the unlocked face and the chosen model.
        assertEquals(face, request.getLong("faceFusionFaceVideoId"));
        assertEquals(model, request.getLong("faceFusionModelVideoId"));
    }

    static RecyclerView.ViewHolder holder(View root, int position) {
        // Null is returned when there is no root, no list, or no bound holder at that position, so
        // callers can poll this before the views exist.
        RecyclerView list = root == null ? null : root.findViewById(R.id.recyclerview);
        return list == null ? null : list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Depth-first: each fragment is tested and then searched inside, so the first match in list
     * order wins; null means there is no match anywhere.
     */
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            // Only added fragments are searched inside, because asking a fragment that is not
            // attached for its child manager throws.
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
