// Stand-in for the Azure Speech SDK (the cloud service cannot be had here; synthesis is done locally as tones): an event to which listeners are added; fireEvent calls each of them in order.
package com.microsoft.cognitiveservices.speech.util;

import java.util.concurrent.CopyOnWriteArrayList;

public final class EventHandlerImpl<T> {

    private final CopyOnWriteArrayList<EventHandler<T>> handlers = new CopyOnWriteArrayList<>();

    public void addEventListener(EventHandler<T> handler) {
        if (handler != null) {
            handlers.add(handler);
        }
    }

    public void removeEventListener(EventHandler<T> handler) {
        handlers.remove(handler);
    }


    public void fireEvent(Object sender, T e) {
        for (EventHandler<T> handler : handlers) {
            handler.onEvent(sender, e);
        }
    }
}
