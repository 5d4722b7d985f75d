package com.soltevik.bkgc;

import com.soltevik.bkgc.entity.request.LoginParams;
import com.soltevik.bkgc.entity.request.SubmitOrderParams;
import com.soltevik.bkgc.entity.response.LoginBean;
import com.soltevik.bkgc.util.bkgc.LoginManager;

import java.io.IOException;

import api.FaceAiApi;
import api.DigitalHumanRepository;
import backend.TestServer;

/** Test support: sign in by SMS through the app's API, and orders that test code marks paid. */
public final class Accounts {

    private Accounts() {
    }

    /** Asks for an SMS code, logs in with the code the gateway sent, and keeps the login as LoginSuccessCallback does. */
    public static LoginBean login(String mobile) throws IOException {
        // buttons ignore a tap on the same view id within 0.8 s: the previous test's last tap must not count
        app.util.StringUtils.isFastClick(0, 0);
        FaceAiApi api = new DigitalHumanRepository().api;
        api.sendSmsCaptcha(mobile, "ai_login").blockingFirst();
        LoginParams params = new LoginParams();
        params.setLoginType("sms");
        params.setSmsChannel("ai_login");
        params.setMobile(mobile);
        params.setCode(TestServer.get().state().lastSmsCode(mobile));
        LoginBean login = api.login(params).blockingFirst().getData();
        LoginManager.getInstance().saveLogin(login);
        return login;
    }

    /** Orders a product (for a digital human and one of its figures, where given) by Alipay and marks it paid; answers its id. */
    public static long buy(long productId, Integer digitalHumanId, Long aiVideoId) throws IOException {
        SubmitOrderParams params = new SubmitOrderParams();
        params.setProductId(productId);
        params.setDigitalHumanId(digitalHumanId);
        params.setAiVideoId(aiVideoId);
        params.setPayType("alipay");
        params.setSubPayType("alipayApp");
        long orderId = Long.parseLong(new DigitalHumanRepository().api.submitOrder(params).blockingFirst().getData().getOrderId());
        if (!TestServer.markOrderPaid(orderId)) {
            throw new AssertionError("order not paid: " + orderId);
        }
        return orderId;
    }
}
