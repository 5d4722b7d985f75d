// Stand-in for the Azure Speech SDK (the cloud service cannot be had here; synthesis is done locally as tones): a listener of one event.
package com.microsoft.cognitiveservices.speech.util;

public interface EventHandler<T> {

    void onEvent(Object sender, T e);
}
