/*
 * Exercises the figure page for digital human "1". Tapping a cover opens QuaveToDialog on that
 * figure. Its unlock button is refused until an order is paid; after payment the figure is bound
 * on the server, and the success dialog opens generate with that figure's cover. A second test
 * builds the page's repository against an address nothing answers on, to check that a failed
 * load-more keeps the page index. Two helpers serve both tests: tap opens the dialog, and
 * boundFigures reads the account's figures from the server.
 */
package com.soltevik.bkgc.generate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.soltevik.bkgc.App;
import com.soltevik.bkgc.Accounts;
import com.soltevik.bkgc.AppTestRunner;
import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.MyDigitalsBean;
import com.soltevik.bkgc.ui.generate.GenerateActivity;
import com.soltevik.bkgc.ui.quaveto.QuaveToActivity;
import com.soltevik.bkgc.ui.quaveto.QuaveToDialog;
import com.soltevik.bkgc.start.UiSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import api.DigitalHumanRepository;
import app.buy.CallbackDispatcher;
import app.http.ApiClient;
import app.quaveto.UnlockSuccessDialog;

/** Choosing a digital human's figure (QuaveTo): the dialog shows the figure tapped; unlocking needs a paid order. */
@RunWith(AppTestRunner.class)
public class UnlockFigureTest {

    @After
    public void forgetPages() {
        Session.forgetPages();
    }

    @Test
    public void theTappedFigureIsRefusedUntilPaidThenUnlockedAndGenerated() throws Exception {
        Session.login();
        QuaveToActivity figures = Robolectric.buildActivity(QuaveToActivity.class,
                new Intent(App.instance, QuaveToActivity.class).putExtra("p_digital_id", "1")).setup().get();
        // Both figures must be listed and row 1 laid out before its cover can be tapped.
        assertTrue(AppTestRunner.settle(() -> figures.figureAdapter.getItemCount() == 2
                && FaceFusionVideoTest.holder(figures.getWindow().getDecorView(), 1) != null));
        long second = figures.figureAdapter.items.get(1).getId();

        QuaveToDialog dialog = tap(figures, 1);
        // getRealPosition maps the banner's current item back to position 1, showing the dialog
        // opened on the tapped figure rather than the first.
        assertEquals(1, dialog.banner.getAdapter().getRealPosition(dialog.banner.getCurrentItem())); // shows what was tapped
        dialog.unlockButton.performClick();
        assertTrue(AppTestRunner.settle(() -> "请先解锁该数字人".equals(UiSteps.lastToast())));
        // The refused unlock bound nothing on the server.
        assertTrue(boundFigures().isEmpty());

        Accounts.buy(2L, 1, null); // the order is paid (test code only)
        GenerateRulesTest.pastDebounce();
        tap(figures, 1).unlockButton.performClick();
        assertTrue(AppTestRunner.settle(() -> ShadowDialog.getLatestDialog() instanceof UnlockSuccessDialog));
        assertEquals(1, boundFigures().size());
        // The one bound figure is the second one, the figure that was tapped.
        assertEquals(second, (long) boundFigures().get(0).getId());

        ((UnlockSuccessDialog) ShadowDialog.getLatestDialog()).startButton.performClick();
        // The success dialog's start button opens generate with the tapped figure's cover URL as
        // p_url_cover and finishes the figure page.
        Intent toGenerate = GenerateVideoTest.nextStarted(figures);
        assertEquals(GenerateActivity.class.getName(), toGenerate.getComponent().getClassName());
        assertEquals(figures.figureAdapter.items.get(1).getPlatformCoverUrl(), toGenerate.getStringExtra("p_url_cover"));
        assertTrue(figures.isFinishing());
    }

    /** A later page that gets no answer is asked for again on the next pull-up, not skipped. */
    @Test
    public void aFailedLaterPageIsAskedForAgain() throws Exception {
        QuaveToActivity figures = Robolectric.buildActivity(QuaveToActivity.class,
                new Intent(App.instance, QuaveToActivity.class).putExtra("p_digital_id", "1")).setup().get();
        assertTrue(AppTestRunner.settle(() -> figures.figureAdapter.getItemCount() == 2));
        ApiClient online = ApiClient.instance;
        String url = System.getProperty(ApiClient.BASE_URL_PROPERTY);
        // The base URL property and the client singleton are changed only while a new repository
        // is built, and then restored. So only the repository built in between gets the
        // unreachable address, and later calls still reach the test server.
        try { // nothing listens on port 1
            System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:1");
            ApiClient.instance = null;
            figures.helper = new DigitalHumanRepository();
        } finally {
            System.setProperty(ApiClient.BASE_URL_PROPERTY, url);
            ApiClient.instance = online;
        }
        // Runs load-more as a pull-up would. The request fails, loading must end, and pageIndex
        // must stay 1, so the next pull-up asks for the same page again.
        new CallbackDispatcher(figures, 11).onLoadMore(figures.refreshLayout);
        assertTrue(AppTestRunner.settle(() -> !figures.loading));
        assertEquals(1, figures.pageIndex);
    }

    static QuaveToDialog tap(QuaveToActivity figures, int position) {
        // Taps the cover in the row at position and casts the latest dialog. Any other latest
        // dialog makes the cast throw.
        FaceFusionVideoTest.holder(figures.getWindow().getDecorView(), position).itemView.findViewById(R.id.iv_cover).performClick();
        return (QuaveToDialog) ShadowDialog.getLatestDialog();
    }

    static List<MyDigitalsBean.AiVideoDtoListBean> boundFigures() {
        // Reads the signed-in account's figures through the app's API, the same data the unlock
        // step changes.
        return new DigitalHumanRepository().api.getMyDigitalHumanPage(1, 10).blockingFirst().getData().getAiVideoDtoList();
    }
}
