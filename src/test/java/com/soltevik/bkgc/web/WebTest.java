/*
 * Opens WebActivity under Robolectric against the test server and checks what its JavaScript
 * bridge answers and how its WebViewClient treats links. Every bridge check goes through js, which
 * takes the object registered on the shadow WebView as "_dsbridge" and calls its call(String,
 * String) by reflection, so the assertions read the same JSON reply a page script would get.
 */
package com.soltevik.bkgc.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.soltevik.bkgc.App;
import com.soltevik.bkgc.AppTestRunner;
import com.soltevik.bkgc.R;
import com.soltevik.bkgc.start.UiSteps;
import com.soltevik.bkgc.ui.setting.SettingActivity;
import com.soltevik.bkgc.ui.splash.SplashActivity;
import com.soltevik.bkgc.ui.web.WebActivity;
import com.soltevik.bkgc.util.bkgc.LoginManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;

import app.preview.PicturePreviewActivity;
import backend.BackendState;
import backend.TestServer;

@RunWith(AppTestRunner.class)
public class WebTest {

    @After
    public void cleanUp() {
        // Clears the session and event-bus registrations after each test; the logged-out answers
        // in bridgeAndLinksWhenLoggedOut hold only if no login from the other test survives.
        UiSteps.cleanUp();
    }

    /** Job 7: the settings' agreement row opens the web page; its JS bridge answers from the session and shows pictures. */
    @Test
    public void agreementPageBridgeAnswersFromSession() throws Exception {
        BackendState server = TestServer.get().state();
        UiSteps.smsLogin("13800000701", 2);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        UiSteps.click(settings.rlTerms);
        WebActivity web = UiSteps.follow(settings, WebActivity.class);
        WebView page = web.fragment.webView;
        // getLastLoadedUrl is the shadow's record of the last loadUrl; nothing is fetched, so this
        // checks only the address the activity chose.
        assertEquals("https://app.webhost.example/help/official/userAgreement", shadowOf(page).getLastLoadedUrl());

        String token = js(page, "account.getToken", null).getString("data");
        assertNotNull(server.accountFor(token)); // the page can call the server as this user
        assertTrue(js(page, "account.isLogin", null).getBoolean("data"));

        // Index 1 of two pictures is the second one; the preview counts from 1, hence "2/2" below.
        js(page, "view.showPhotos", new JSONObject("{\"index\":1,\"list\":[\"https://a.example/1.png\",\"https://a.example/2.png\"]}"));
        // peek waits for the start without taking the intent, which follow then takes and checks;
        // follow fails on a missing intent, so settle's result needs no assert.
        AppTestRunner.settle(() -> shadowOf(web).peekNextStartedActivity() != null);
        PicturePreviewActivity preview = UiSteps.follow(web, PicturePreviewActivity.class);
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.tv_index)).getText().toString());
        // an index past the list opens the first picture
        js(page, "view.showPhotos", new JSONObject("{\"index\":2,\"list\":[\"https://a.example/1.png\",\"https://a.example/2.png\"]}"));
        AppTestRunner.settle(() -> shadowOf(web).peekNextStartedActivity() != null);
        preview = UiSteps.follow(web, PicturePreviewActivity.class);
        assertEquals("1/2", ((TextView) preview.findViewById(R.id.tv_index)).getText().toString());

        assertFalse(js(page, "view.isWxInstalled", null).getBoolean("data"));
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The package is added after the page has loaded, so the true answer below shows the
        // bridge checks on every call.
        shadowOf(web.getPackageManager()).installPackage(wechat);
        assertTrue(js(page, "view.isWxInstalled", null).getBoolean("data"));

        // a page reached by following a link to another host gets no session
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://other.example/", null);
        // isNull is true for a missing key as well as for JSON null, so either answer counts as no
        // session.
        assertTrue(js(page, "account.getToken", null).isNull("data"));
        assertTrue(js(page, "account.getUserId", null).isNull("data"));
    }

    /** Logged out the bridge says so; unknown methods answer code -1; app links leave the page for the app, web links stay; close shuts the page. */
    @Test
    public void bridgeAndLinksWhenLoggedOut() throws Exception {
        TestServer.get();
        Intent open = new Intent(App.instance, WebActivity.class).putExtra("url", "https://app.example/help?hideTitle=true");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, open).setup().get();
        WebView page = web.fragment.webView;
        assertFalse(js(page, "account.isLogin", null).getBoolean("data"));
        assertTrue(js(page, "account.getToken", null).isNull("data"));
        assertEquals(-1, js(page, "account.nothing", null).getInt("code"));

        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://app.example/next"));
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "bkgc://app/kt/web?url=https%3A%2F%2Fapp.example%2Fa"));
        Intent link = shadowOf(web).getNextStartedActivity();
        // resolveActivity gives the class the system would start, so the link reaches
        // SplashActivity, the screen UiSteps.laterStart also uses for links.
        assertEquals(SplashActivity.class.getName(), link.resolveActivity(web.getPackageManager()).getClassName());
        assertEquals("bkgc://app/kt/web?url=https%3A%2F%2Fapp.example%2Fa", link.getDataString());

        web.fragment.closeButton.performClick();
        // isFinishing is true straight after the click, with no settle, so close finishes the
        // activity synchronously.
        assertTrue(web.isFinishing());
    }

    /** What the page's script gets back from window._dsbridge.call(method, {data: arg}). */
    private static JSONObject js(WebView page, String method, Object arg) throws Exception {
        Object bridge = shadowOf(page).getJavascriptInterface("_dsbridge");
        // setAccessible is needed even for a public method when the bridge's class is not public
        // and is called from another package.
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // JSONObject.put with a null value removes the key, so null is sent as JSONObject.NULL;
        // js(page, "account.isLogin", null) sends {"data":null}.
        String args = new JSONObject().put("data", arg == null ? JSONObject.NULL : arg).toString();
        return new JSONObject((String) call.invoke(bridge, method, args));
    }
}
