/*
 * Robolectric tests run requests through the app's own ApiClient, CommonParamsInterceptor and
 * ApiCallback. Outcome records whichever callback fires, and viaOnError and viaOnFailure each
 * build an ApiCallback that overrides a different failure method. The tests change two pieces of
 * shared state, the login and the ApiClient.BASE_URL_PROPERTY system property, and the @After
 * method resets both. One test needs no server at all: it captures the outgoing request inside an
 * OkHttp interceptor chain.
 */
package com.soltevik.bkgc.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.soltevik.bkgc.Accounts;
import com.soltevik.bkgc.App;
import com.soltevik.bkgc.AppTestRunner;
import com.soltevik.bkgc.entity.response.LoginBean;
import com.soltevik.bkgc.util.AppInfoUtil;
import com.soltevik.bkgc.util.bkgc.DeviceUtils;
import com.soltevik.bkgc.util.bkgc.LoginManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import api.FaceAiApi;
import app.api.ApiCallback;
import app.http.ApiClient;
import app.http.CommonParamsInterceptor;
import app.rx.SchedulerTransformer;
import backend.TestServer;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The networking rules (error codes, base URL, common parameters), through the app's own request chain (ApiClient, interceptor, converter, ApiCallback). */
@RunWith(AppTestRunner.class)
public class NetCoreTest {

    /** Records what reached the failure path (whichever name the subclass overrode) or the success path. */
    static final class Outcome {
        /**
         * msg and code stay null until a failure callback fires.
         */
        String msg;
        /**
         * The code is an Integer rather than an int, so null can mean that no failure has arrived
         * yet.
         */
        Integer code;
        /**
         * data is set only on success.
         */
        Object data;
    }

    /**
     * This callback overrides onError only.
     */
    static ApiCallback<Object> viaOnError(Outcome out) {
        return new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                out.data = o;
            }

            @Override
            public void onError(String msg, int code) {
                out.msg = msg;
                out.code = code;
            }
        };
    }

    /**
     * This callback overrides onFailure only; the first test shows that a server error reaches
     * either method with the same code and message.
     */
    static ApiCallback<Object> viaOnFailure(Outcome out) {
        return new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                out.data = o;
            }

            @Override
            public void onFailure(String msg, int code) {
                out.msg = msg;
                out.code = code;
            }
        };
    }

    /**
     * The base URL is put back on the test server because a test below points it at a dead port.
     */
    @After
    public void logout() throws Exception {
        LoginManager.getInstance().clearLogin();
        System.setProperty(ApiClient.BASE_URL_PROPERTY, TestServer.get().baseUrl());
    }

    @Test
    public void serverErrCodeReachesEitherFailureName() throws Exception {
        Accounts.login("13900000061");
        Outcome a = new Outcome();
        Outcome b = new Outcome();
        // The server answers an unknown licence code with error code 1 and a "code does not exist"
        // message.
        Session.api().exchangeLicenceCode("NOSUCHCODE00").compose(new SchedulerTransformer<>()).subscribe(viaOnError(a));
        Session.api().exchangeLicenceCode("NOSUCHCODE00").compose(new SchedulerTransformer<>()).subscribe(viaOnFailure(b));
        assertTrue(AppTestRunner.settle(() -> a.code != null && b.code != null));
        assertEquals(Integer.valueOf(1), a.code);
        assertEquals("激活码不存在", a.msg);
        assertEquals(a.code, b.code);
        assertEquals(a.msg, b.msg);
        // A business error like this one leaves the session in place.
        assertTrue(LoginManager.getInstance().isLoggedIn());
    }

    /** The api.url setting replaces the code's base URL; with nothing listening there a request fails with code -1. */
    @Test
    public void apiUrlSettingPointsTheClientAndNetworkFailureIsMinusOne() throws Exception {
        ApiClient client = new ApiClient();
        // The URL passed to init is overridden by the property that points at the test server. The
        // assertion strips a trailing slash because Retrofit keeps base URLs ending in "/".
        client.init(App.instance, "https://server.example");
        assertEquals(TestServer.get().baseUrl(), client.retrofit.baseUrl().toString().replaceAll("/$", ""));
        Outcome ok = new Outcome();
        client.create(FaceAiApi.class).getPayTypeList().compose(new SchedulerTransformer<>()).subscribe(viaOnFailure(ok));
        assertTrue(AppTestRunner.settle(() -> ok.data != null));

        // Nothing listens on port 1 of the loopback address, so the connection fails. The property
        // is set before init, and the dead client picks it up.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:1");
        ApiClient dead = new ApiClient();
        dead.init(App.instance, "https://server.example");
        Outcome out = new Outcome();
        dead.create(FaceAiApi.class).getPayTypeList().compose(new SchedulerTransformer<>()).subscribe(viaOnError(out));
        assertTrue(AppTestRunner.settle(() -> out.code != null));
        // A transport failure reports NETWORK_ERROR as its code, not an HTTP status.
        assertEquals(Integer.valueOf(ApiCallback.NETWORK_ERROR), out.code);
    }

    @Test
    public void commonParamsAndAuthorizationAreAdded() throws Exception {
        // A one-element array lets the interceptor lambda store the request it saw.
        Request[] seen = new Request[1];
        // Interceptors run in the order they are added. The common-params interceptor rewrites the
        // request first, then the second one records it and answers a canned 200 {} without
        // touching the network.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new CommonParamsInterceptor())
                .addInterceptor(chain -> {
                    seen[0] = chain.request();
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
                })
                .build();
        LoginBean login = Accounts.login("13900000063");
        client.newCall(new Request.Builder().url("https://server.example/face-ai/order/list?current=1").build()).execute().close();
        HttpUrl url = seen[0].url();
        // The query parameter already on the request survives next to the ones that were added.
        assertEquals("1", url.queryParameter("current"));
        assertEquals("android", url.queryParameter("osType"));
        assertEquals(AppInfoUtil.getChannel(App.instance), url.queryParameter("appChannel"));
        assertEquals(AppInfoUtil.getVersionLabel(App.instance), url.queryParameter("appVersion"));
        assertEquals(DeviceUtils.getDeviceId(App.instance), url.queryParameter("deviceId"));
        assertEquals(AppInfoUtil.getAppId(App.instance), url.queryParameter("appId"));
        assertNotNull(url.queryParameter("appName"));
        // The Authorization header carries the stored auth token as it is, with no scheme prefix.
        assertEquals(login.getAuth(), seen[0].header("Authorization"));

        LoginManager.getInstance().clearLogin();
        client.newCall(new Request.Builder().url("https://server.example/face-ai/order/list").build()).execute().close();
        // After logout the header is still sent, but empty: OkHttp's header() returns null only
        // when the header is absent.
        assertEquals("", seen[0].header("Authorization"));
    }
}
