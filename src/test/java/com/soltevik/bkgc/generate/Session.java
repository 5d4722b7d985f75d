package com.soltevik.bkgc.generate;

import com.soltevik.bkgc.Accounts;

import java.util.concurrent.atomic.AtomicInteger;

/** Test support: signs a fresh account in (through the shared sign-in of com.soltevik.bkgc.Accounts). */
final class Session {

    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 1_000_000));

    private Session() {
    }

    /** Logs a new account in; returns its mobile number. */
    static String login() throws Exception {
        String mobile = "137" + String.format("%08d", NEXT.incrementAndGet() % 100_000_000);
        Accounts.login(mobile);
        return mobile;
    }

    /** Pages of a finished test stay registered on the app's event bus (a singleton); drop them. */
    static void forgetPages() {
        app.event.EventBus.getInstance().activities.clear();
        app.event.EventBus.getInstance().subscribers.clear();
    }
}
