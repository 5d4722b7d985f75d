package com.soltevik.bkgc.generate;

import com.google.gson.Gson;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.request.LoginParams;
import com.soltevik.bkgc.entity.request.SubmitOrderParams;
import com.soltevik.bkgc.entity.response.LoginBean;
import com.soltevik.bkgc.util.bkgc.LoginManager;

import java.util.concurrent.atomic.AtomicInteger;

import api.DigitalHumanRepository;
import backend.TestServer;

/**
 * Test support: signs a fresh account in as the app does (SMS code request, login, the LoginBean saved through the
 * app's session store) and, where a flow needs a paid digital human, orders it through the app's API and marks the
 * order paid in the backend stand-in (the only allowed way, test code only).
 */
final class Session {

    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 1_000_000));

    private Session() {
    }

    /** Logs a new account in; returns its mobile number. */
    static String login() throws Exception {
        // buttons ignore a tap on the same view id within 0.8 s: the previous test's last tap must not count
        app.util.StringUtils.isFastClick(0, 0);
        TestServer.get();
        String mobile = "137" + String.format("%08d", NEXT.incrementAndGet() % 100_000_000);
        DigitalHumanRepository repo = new DigitalHumanRepository();
        repo.api.sendSmsCaptcha(mobile, "ai_login").blockingFirst();
        LoginParams params = new LoginParams();
        params.setLoginType("sms");
        params.setMobile(mobile);
        params.setCode(TestServer.get().state().lastSmsCode(mobile));
        params.setSmsChannel("ai_login");
        BaseResponseBean<LoginBean> response = repo.api.login(params).blockingFirst();
        LoginManager.getInstance().saveLogin(response.getData());
        return mobile;
    }

    /** Buys the digital human with the given figure (Alipay order, then marked paid by the test). */
    static void ownDigitalHuman(int digitalHumanId, Long aiVideoId) throws Exception {
        SubmitOrderParams params = new SubmitOrderParams();
        params.setProductId(2L);
        params.setPayType("alipay");
        params.setSubPayType("alipayApp");
        params.setDigitalHumanId(digitalHumanId);
        params.setAiVideoId(aiVideoId);
        String orderId = new DigitalHumanRepository().api.submitOrder(params).blockingFirst().getData().getOrderId();
        if (!TestServer.get().state().markOrderPaid(Long.parseLong(orderId))) {
            throw new AssertionError("order not paid: " + new Gson().toJson(orderId));
        }
    }

    /** Pages of a finished test stay registered on the app's event bus (a singleton); drop them. */
    static void forgetPages() {
        app.event.EventBus.getInstance().activities.clear();
        app.event.EventBus.getInstance().subscribers.clear();
    }
}
