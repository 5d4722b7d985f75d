package com.soltevik.bkgc.clone;

import org.junit.rules.ExternalResource;

import java.util.ArrayList;
import java.util.List;

import app.event.EventBus;
import app.event.EventSubscriber;
import app.event.PageCallback;

/**
 * The app's EventBus is a static singleton that outlives a test; screens a test builds and never destroys stay
 * registered in it. This rule takes them out again after the test.
 */
public final class EventBusGuard extends ExternalResource {

    private List<PageCallback> activities;
    private List<EventSubscriber> subscribers;

    @Override
    protected void before() {
        activities = new ArrayList<>(EventBus.getInstance().activities);
        subscribers = new ArrayList<>(EventBus.getInstance().subscribers);
    }

    @Override
    protected void after() {
        EventBus.getInstance().activities.retainAll(activities);
        EventBus.getInstance().subscribers.retainAll(subscribers);
    }
}
