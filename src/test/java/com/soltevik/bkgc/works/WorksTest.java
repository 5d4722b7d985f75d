/*
 * Checks the works tab of HomeActivity against the test server, creating tasks through the app's
 * own API client, Session.api(), rather than the generate screens, then driving the list fragments
 * and checking both the rows and the server's records. submit saves a task with a given status and
 * returns its server id; openWorks switches Home to the works tab and one channel and waits for
 * that channel's first page. Each test logs in a phone number of its own, and the exact counts it
 * asserts rely on that account holding only the tasks the test made. Delete and cancel are
 * confirmed by clicking tv_sure on the latest dialog.
 */
package com.soltevik.bkgc.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltevik.bkgc.Accounts;
import com.soltevik.bkgc.AppTestRunner;
import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.request.SubmitDraftParams;
import com.soltevik.bkgc.entity.request.SubmitCloneVideoTaskParams;
import com.soltevik.bkgc.entity.other.TryoutInfo;
import com.soltevik.bkgc.entity.response.TaskListBean;
import com.soltevik.bkgc.net.Session;
import com.soltevik.bkgc.ui.generate.GenerateActivity;
import com.soltevik.bkgc.ui.home.HomeActivity;
import com.soltevik.bkgc.ui.generatehuman.GenerateHumanActivity;
import com.soltevik.bkgc.ui.home.work.CloneWorkFragment;
import com.soltevik.bkgc.ui.home.work.DigitalWorkFragment;
import com.soltevik.bkgc.ui.home.work.WorkChannelFragment;
import com.soltevik.bkgc.ui.home.work.WorkSubChannelFragment;
import com.soltevik.bkgc.ui.video.VideoDetailActivity;
import com.soltevik.bkgc.util.AppInfoUtil;
import com.soltevik.bkgc.util.bkgc.LoginManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendState;
import backend.TestServer;

import java.util.Collections;
import java.util.List;

/** Job 14: the works tab lists the user's tasks from the server; a tap routes by status; delete and cancel ask first. */
@RunWith(AppTestRunner.class)
public class WorksTest {

    /**
     * The title a row shows for a task made by submit, the text the server holds for id 3001; rows
     * and the GenerateActivity extra are compared to it.
     */
    private static final String TEXT = "大家好，欢迎来到我的频道。今天我想和大家聊一聊如何用数字人轻松制作短视频。";

    @After
    public void logout() {
        LoginManager.getInstance().clearLogin();
    }

    /** Saves a task as GenerateActivity.submitDraft does (figure cover, seed text 3001, voice 2001). */
    static long submit(String status) {
        SubmitDraftParams p = new SubmitDraftParams();
        p.setDigitalHumanId(1);
        p.setImgs(Collections.singletonList("https://cover.example/1.png"));
        p.setTxtId(3001L);
        p.setVoiceId(2001L);
        // The only field that varies: "draft" saves a draft, while "init" puts the task in the
        // queue, as queuedTaskCancelsAndDoneTaskOpensVideo relies on.
        p.setStatus(status);
        // blockingFirst waits for the server's reply on the test thread, so the task exists before
        // any screen is built.
        return Session.api().submitAiVideoTask(p).blockingFirst().getData().getId();
    }

    static DigitalWorkFragment openWorks(HomeActivity home, int channel) throws Exception {
        // Clicking the tab's view as a user would makes Home add the WorkChannelFragment; get(0)
        // throws if the click added none.
        home.tabLayout.getTabAt(1).view.performClick();
        WorkChannelFragment works = Session.fragments(home, WorkChannelFragment.class).get(0);
        works.tabLayout.getTabAt(channel).view.performClick();
        DigitalWorkFragment[] list = new DigitalWorkFragment[1];
        // Shown once the first page has come back: rows, or the empty view.
        assertTrue(AppTestRunner.settle(() -> {
            for (DigitalWorkFragment f : Session.fragments(home, DigitalWorkFragment.class)) {
                // Drafts and submitted tasks each get a DigitalWorkFragment, so isDraft is matched
                // to the channel: channel 1 wants true, channel 0 false. Rows or a visible empty
                // view both end the wait, so an empty account does too.
                if (f.isDraft == (channel == 1) && (f.adapter.getItemCount() > 0 || f.errorLayout.getVisibility() == View.VISIBLE)) {
                    list[0] = f;
                }
            }
            return list[0] != null;
        }));
        return list[0];
    }

    @Test
    public void draftShowsOpensGenerateAndDeletes() throws Exception {
        Accounts.login("13900000014");
        submit("draft");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DigitalWorkFragment drafts = openWorks(home, 1);
        RecyclerView list = drafts.getView().findViewById(R.id.recyclerview);
        assertEquals(1, drafts.adapter.getItemCount());
        View row = Session.row(list, 0);
        assertEquals(TEXT, ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        row.performClick();
        // The fragment starts the screen through its host, so the intent is read from home;
        // getNextStartedActivity also takes it off the queue.
        Intent started = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(GenerateActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(TEXT, started.getStringExtra("p_task_txt"));
        assertEquals("draft", started.getStringExtra("p_task_status"));

        row.findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertTrue(AppTestRunner.settle(() -> drafts.adapter.getItemCount() == 0));
        // A total of 0 on the server shows the delete reached it and not only the adapter.
        assertEquals(0, Session.api().getTaskPage(1, "draft", null).blockingFirst().getData().getPageData().getTotal());
    }

    @Test
    public void queuedTaskCancelsAndDoneTaskOpensVideo() throws Exception {
        Accounts.login("13900000015");
        // An all-figure month pass, paid by the test in place of the payment provider, lets tasks start.
        Accounts.buy(1L, null, null);
        BackendState server = TestServer.get().state();
        // The zero queue and render times are set inside a try-with-resources on what
        // keepTaskTimes returns, and the second task is submitted after it closes; the visible
        // cancel button on row 0 shows that task is still queued.
        try (AutoCloseable times = TestServer.keepTaskTimes()) {
            server.queueMillis = 0;
            server.renderMillis = 0;
            long done = submit("init");
            // With both times zero the first query already reports "ending", the finished state.
            assertEquals("ending", Session.api().selectAiVideoTask(done).blockingFirst().getData().getTaskStatus());
        }
        submit("init");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DigitalWorkFragment works = openWorks(home, 0);
        RecyclerView list = works.getView().findViewById(R.id.recyclerview);
        // Row 0 is the later, still queued task, so the list puts the newer task first.
        assertEquals(2, works.adapter.getItemCount());
        View queued = Session.row(list, 0);
        assertEquals(View.VISIBLE, queued.findViewById(R.id.tv_cancel).getVisibility());
        queued.findViewById(R.id.tv_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertTrue(AppTestRunner.settle(() -> works.adapter.getItemCount() == 1));
        // The cancelled task is not removed on the server: it comes back as a draft, hence a draft
        // total of 1.
        assertEquals(1, Session.api().getTaskPage(1, "draft", null).blockingFirst().getData().getPageData().getTotal());

        Session.row(list, 0).performClick();
        Intent started = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("p_url").endsWith(".mp4"));
    }

    /** A task whose request the app can't read shows as "任务异常" on a row that showed another task; its more button deletes this task. */
    @Test
    public void unreadableTaskOnARecycledRowDeletesItself() throws Exception {
        Accounts.login("13900000019");
        long kept = submit("draft");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DigitalWorkFragment drafts = openWorks(home, 1);
        RecyclerView list = drafts.getView().findViewById(R.id.recyclerview);
        assertEquals(TEXT, ((TextView) Session.row(list, 0).findViewById(R.id.tv_title)).getText().toString());

        long broken = submit("draft");
        // An empty request leaves the app nothing to read for this task.
        TestServer.setTaskRequest(broken, "");
        // The refresh puts the newer, broken task at position 0, so row 0, which showed the
        // readable task, now shows the broken one.
        drafts.refreshLayout.autoRefresh();
        assertTrue(AppTestRunner.settle(() -> drafts.adapter.getItemCount() == 2));
        View row = Session.row(list, 0);
        assertEquals("任务异常", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        row.findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // The delete must act on the task now bound to the row; the server check below shows the
        // earlier task, kept, remains.
        assertTrue(AppTestRunner.settle(() -> drafts.adapter.getItemCount() == 1));
        List<TaskListBean.PageDataBean.RecordsBean> left = Session.api().getTaskPage(1, "draft", null).blockingFirst().getData().getPageData().getRecords();
        assertEquals(1, left.size());
        assertEquals(kept, (long) left.get(0).getId());
    }

    /** Ten works a page: reaching the list's end loads page 2 (DigitalWorkRefreshListener → pageNumber/loadWorks). */
    @Test
    public void endOfListLoadsTheNextPage() throws Exception {
        Accounts.login("13900000016");
        // Eleven drafts, one more than a page of ten.
        for (int i = 0; i < 11; i++) {
            submit("draft");
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DigitalWorkFragment drafts = openWorks(home, 1);
        assertEquals(10, drafts.adapter.getItemCount());
        RecyclerView list = drafts.getView().findViewById(R.id.recyclerview);
        // Robolectric lays nothing out by itself, so the list is measured and laid out at 1080 by
        // 400 to have child views and scroll; the 100000 pixel scroll then reaches the end and
        // starts the next page.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        list.scrollBy(0, 100000);
        assertTrue(AppTestRunner.settle(() -> drafts.adapter.getItemCount() == 11));
        // pageNumber is 2 once the second page has loaded.
        assertEquals(2, drafts.pageNumber);
    }

    /** The local try-out work sits at the end of the works list; deleting it stays local and marks it deleted. */
    @Test
    public void tryOutWorkIsShownAndDeletedLocally() throws Exception {
        Accounts.login("13900000017");
        TryoutInfo tryout = new TryoutInfo();
        // Used and not deleted, started one minute ago: a try-out the list shows as a finished
        // work, with status "ending".
        tryout.setUsed(true);
        tryout.setDelete(false);
        tryout.setTxt("试用文案");
        tryout.setVideoUrl("https://video.example/tryout.mp4");
        tryout.setFigureUrl("https://cover.example/tryout.png");
        tryout.setStartTime(System.currentTimeMillis() - 60_000);
        // Stored on the device; the server holds no task for this account.
        AppInfoUtil.saveTryoutInfo(RuntimeEnvironment.getApplication(), tryout);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DigitalWorkFragment works = openWorks(home, 0);
        assertEquals(1, works.adapter.getItemCount());
        assertEquals("ending", works.adapter.items.get(0).getTaskStatus());
        View row = Session.row(works.getView().findViewById(R.id.recyclerview), 0);
        assertEquals("试用文案", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        row.findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // The count drops before the click returns, with no settle, as the deletion stays local.
        assertEquals(0, works.adapter.getItemCount());
        // The stored info is kept, with its delete flag set, rather than removed.
        assertTrue(AppInfoUtil.getTryoutInfo(home).getDelete());
    }

    /** The clone half of the drafts tab: a clone draft reopens the clone generate page and is deleted on the server. */
    @Test
    public void cloneDraftOpensAndDeletes() throws Exception {
        Accounts.login("13900000018");
        SubmitCloneVideoTaskParams p = new SubmitCloneVideoTaskParams();
        p.setTaskStatus("draft");
        p.setText("克隆草稿文案");
        Session.api().submitCloneVideoTask(p).blockingFirst();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Used only to open the drafts channel and wait for its first page; the returned fragment
        // is not needed.
        openWorks(home, 1);
        // isDraftTab picks the drafts sub-channel among the WorkSubChannelFragments; get() throws
        // if none is there.
        WorkSubChannelFragment drafts = Session.fragments(home, WorkSubChannelFragment.class).stream().filter(f -> f.isDraftTab).findFirst().get();
        // The clone list loads after this switch, hence the settle on its own adapter.
        drafts.cloneTab.performClick();
        CloneWorkFragment clones = Session.fragments(home, CloneWorkFragment.class).stream().filter(f -> f.isDraft).findFirst().get();
        assertTrue(AppTestRunner.settle(() -> clones.adapter.getItemCount() == 1));
        View row = Session.row(clones.getView().findViewById(R.id.recyclerview), 0);
        assertEquals("克隆草稿文案", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        row.findViewById(R.id.rl_root).performClick();
        Intent started = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(GenerateHumanActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("克隆草稿文案", started.getStringExtra("text"));

        row.findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertTrue(AppTestRunner.settle(() -> clones.adapter.getItemCount() == 0));
        assertEquals(0, Session.api().getCloneVideoTaskPage(1, 10, "draft", null).blockingFirst().getData().getPageData().getTotal().intValue());
    }
}
