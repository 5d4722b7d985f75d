package backend;

import java.io.IOException;

/**
 * One backend stand-in for the whole test run, on a free loopback port, with the app's api.url setting pointed at
 * it. AppTestRunner keeps this package out of Robolectric's sandbox, so every test class shares the one server.
 */
public final class TestServer {

    private static BackendServer server;

    private TestServer() {
    }

    public static synchronized BackendServer get() throws IOException {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("api.url", server.baseUrl());
        }
        return server;
    }

    /** Keeps the stand-in's task times as they are now and puts them back on close, for a test that shortens them. */
    public static AutoCloseable keepTaskTimes() throws IOException {
        BackendState s = get().state();
        long queue = s.queueMillis;
        long render = s.renderMillis;
        return () -> {
            s.queueMillis = queue;
            s.renderMillis = render;
        };
    }

    /** Replaces the request JSON the stand-in holds (and lists) for a template video task. */
    public static void setTaskRequest(long taskId, String request) throws IOException {
        BackendState s = get().state();
        synchronized (s) {
            s.tasks.get(taskId).request = request;
        }
    }

    /**
     * In place of a payment provider (the stand-in's billing answers unpaid): marks a submitted order paid and grants
     * what it bought (a digital human's uses, credits, or licence codes). Returns false when the order is unknown or
     * not waiting for payment.
     */
    public static boolean markOrderPaid(long orderId) throws IOException {
        BackendState s = get().state();
        synchronized (s) {
            BackendState.Order o = s.orders.get(orderId);
            BackendState.Account a = o == null ? null : s.accounts.get(o.accountId);
            if (a == null || !"submit".equals(o.orderStatus)) {
                return false;
            }
            BackendState.Product product = s.products.get(o.productId);
            o.orderStatus = "paid";
            o.payTime = BackendState.now();
            o.updateTime = o.payTime;
            o.tradeId = "T" + o.id;
            if ("credit".equals(o.productGroupType)) {
                s.changeCredits(a, o.count, "creditPurchase", o.id, null, null);
            } else if ("digitalHuman".equals(o.productGroupType)) {
                s.grantDigitalHuman(a.id, o.digitalHumanId, o.count, o.days == null ? 0 : o.days);
                BackendState.AiVideo v = o.aiVideoId == null ? null : s.aiVideos.get(o.aiVideoId);
                if (v != null && o.digitalHumanId != -1 && String.valueOf(o.digitalHumanId).equals(v.categroyId)) {
                    s.lockFigure(a, o.digitalHumanId, v.id);
                }
            } else if ("licence".equals(o.productGroupType) && product != null) {
                for (int i = 0; i < (product.licenceCount == null ? 0 : product.licenceCount); i++) {
                    s.newLicence(a.id, product.licenceType, product.count, product.days, null, o.id);
                }
            }
            return true;
        }
    }
}
