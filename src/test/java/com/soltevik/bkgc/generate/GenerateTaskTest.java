/*
 * Drives the generate page and the progress page against the test server. Three helpers call the
 * app's own API repository: submitInit queues a task directly, and tasks with ids read back a
 * status list of the signed-in account, so each test can check which tasks became drafts and which
 * stayed queued. Submitting while one of our tasks is queued is what brings up the queue dialog
 * that two of the tests tap through. After each test the event bus singleton is emptied, so pages
 * from one test get no events meant for the next.
 */
package com.soltevik.bkgc.generate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.soltevik.bkgc.App;
import com.soltevik.bkgc.AppTestRunner;
import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.request.SubmitDraftParams;
import com.soltevik.bkgc.entity.response.TaskListBean;
import com.soltevik.bkgc.ui.generate.GenerateActivity;
import com.soltevik.bkgc.ui.generate.GeneratingActivity;
import com.soltevik.bkgc.start.UiSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import api.DigitalHumanRepository;
import app.dialog.AlertDialogBuilder;
import backend.BackendState;
import backend.TestServer;

/** Submitting and following a task: the queue check, drafts, cancelling, and a poll that fails. */
@RunWith(AppTestRunner.class)
public class GenerateTaskTest {

    @After
    public void forgetPages() {
        Session.forgetPages();
    }

    /**
     * A task already queued makes the submit tap show the queue dialog. Its confirm button saves
     * the page as a draft for the first text and closes it. A second generate page, left with
     * back, asks to save and adds a second draft. Through all of this the directly queued task
     * stays the only init task.
     */
    @Test
    public void aQueueAheadOffersADraftAndBackAsksToSaveOne() throws Exception {
        GenerateActivity generate = GenerateRulesTest.openGenerate();
        // The returned id is kept so the last assert can show that neither draft save queued
        // anything or touched this task.
        long queued = submitInit(generate.adapter.items.get(0).getId()); // a task of ours waits in the queue

        generate.findViewById(R.id.tv_submit).performClick();
        // The dialog can only appear after the app's queue check answers, so the condition is
        // handed to settle and its result is asserted.
        assertTrue(AppTestRunner.settle(() -> GenerateVideoTest.queueDialog() != null));
        GenerateVideoTest.queueDialog().sureView.performClick(); // "保存草稿"
        assertTrue(AppTestRunner.settle(generate::isFinishing));
        assertEquals(1, tasks("draft").size());
        assertEquals(generate.adapter.items.get(0).getId(), tasks("draft").get(0).getTxtId());

        GenerateActivity again = GenerateRulesTest.openGenerateAsIs();
        again.onBackPressed();
        AlertDialogBuilder ask = dialogTitled("是否保存草稿");
        ask.sureView.performClick(); // "保存"
        assertTrue(AppTestRunner.settle(again::isFinishing));
        // Two drafts now, and the init list is exactly the one task from submitInit.
        assertEquals(2, tasks("draft").size());
        assertEquals(Collections.singletonList(queued), ids(tasks("init")));
    }

    /** A queued task's page counts the tasks still queued before it and offers cancel, which leaves it a draft. */
    @Test
    public void aQueuedTaskShowsItsPlaceAndCancelsIntoADraft() throws Exception {
        GenerateActivity generate = GenerateRulesTest.openGenerate();
        BackendState server = TestServer.get().state();
        // Inside keepTaskTimes the queue time is zero, and the init list is read while it holds,
        // so tasks queued by earlier steps leave the queue and count no more.
        try (AutoCloseable times = TestServer.keepTaskTimes()) {
            server.queueMillis = 0; // the tasks queued so far move on to rendering
            tasks("init");
        }
        submitInit(generate.adapter.items.get(0).getId()); // queued before ours
        // Of the two tasks queued here, the second is cancelled at once. That leaves one task
        // ahead of the tapped submit, so the page must show "1".
        long cancelled = submitInit(generate.adapter.items.get(0).getId());
        new DigitalHumanRepository().api.cancelAiVideoTask(cancelled).blockingFirst(); // no longer queued

        generate.findViewById(R.id.tv_submit).performClick();
        assertTrue(AppTestRunner.settle(() -> GenerateVideoTest.queueDialog() != null));
        GenerateVideoTest.queueDialog().cancelView.performClick(); // "继续合成"
        assertTrue(AppTestRunner.settle(generate::isFinishing));
        // The started intent carries the new task's id as p_id, which the last assert looks for
        // among the drafts.
        Intent toProgress = shadowOf(generate).getNextStartedActivity();
        GeneratingActivity progress = Robolectric.buildActivity(GeneratingActivity.class, toProgress).setup().get();
        // The first poll fills this text; for a queued task it holds the number still ahead rather
        // than a time.
        assertTrue(AppTestRunner.settle(() -> progress.expectedTimeText.length() > 0));
        assertEquals(View.VISIBLE, progress.cancelText.getVisibility());
        assertEquals("1", progress.expectedTimeText.getText().toString());

        // The task is still queued, so cancel succeeds: the page closes with the asserted toast
        // and the task turns up in the draft list.
        progress.cancelText.performClick();
        assertTrue(AppTestRunner.settle(progress::isFinishing));
        assertEquals("取消成功，已保存草稿箱", UiSteps.lastToast());
        assertTrue(ids(tasks("draft")).contains(toProgress.getLongExtra("p_id", -1)));
    }

    /**
     * A poll for an id the server doesn't know is refused; the page shows the server's message as
     * a toast and closes instead of polling on.
     */
    @Test
    public void progressStopsWhenThePollIsRefused() throws Exception {
        Session.login();
        GeneratingActivity unknown = Robolectric.buildActivity(GeneratingActivity.class,
                new Intent(App.instance, GeneratingActivity.class).putExtra("p_id", 987654321L)).setup().get();
        assertTrue(AppTestRunner.settle(unknown::isFinishing));
        assertEquals("任务不存在", UiSteps.lastToast());
    }

    /** Puts a task of the signed-in account into the queue through the app's API. */
    static long submitInit(long txtId) {
        // Status init makes the server queue the task rather than keep it as a draft.
        // blockingFirst waits for the one response, and its id is the new task's.
        SubmitDraftParams params = new SubmitDraftParams();
        params.setDigitalHumanId(1);
        params.setTxtId(txtId);
        params.setVoiceId(2001L);
        params.setStatus("init");
        return new DigitalHumanRepository().api.submitAiVideoTask(params).blockingFirst().getData().getId();
    }

    static List<TaskListBean.PageDataBean.RecordsBean> tasks(String status) {
        // Only the first page of the status list is read, so the asserts rely on each fresh
        // account having few tasks.
        return new DigitalHumanRepository().api.getTaskPage(1, status, null).blockingFirst().getData().getPageData().getRecords();
    }

    /**
     * Keeps list order, so callers can compare with equals or test membership with contains.
     */
    static List<Long> ids(List<TaskListBean.PageDataBean.RecordsBean> tasks) {
        List<Long> ids = new java.util.ArrayList<>();
        for (TaskListBean.PageDataBean.RecordsBean t : tasks) {
            ids.add(t.getId());
        }
        return ids;
    }

    static AlertDialogBuilder dialogTitled(String title) {
        // Goes through every dialog Robolectric recorded as shown and takes one still showing
        // whose title equals the text exactly. If none matches the test fails, whereas queueDialog
        // returns null.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialogBuilder && d.isShowing()
                    && ((AlertDialogBuilder) d).titleView.getText().toString().equals(title)) {
                return (AlertDialogBuilder) d;
            }
        }
        throw new AssertionError("no dialog " + title);
    }
}
