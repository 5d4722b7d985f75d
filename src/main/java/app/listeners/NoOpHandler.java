/*
 * Takes a synthesis event and does nothing with it; the shared INSTANCE can be registered wherever
 * a handler is required but no action is wanted.
 */
package app.listeners;

import com.microsoft.cognitiveservices.speech.SpeechSynthesisEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

/**
 * Handler that ignores the synthesis event.
 */
public final class NoOpHandler implements EventHandler {

    public static final NoOpHandler INSTANCE = new NoOpHandler();

    @Override
    public void onEvent(Object sender, Object args) {
        SpeechSynthesisEventArgs speechSynthesisEventArgs = (SpeechSynthesisEventArgs)args;
        // no-op
    }
}
