/*
 * Sets finished on the shared PCM player when the synthesis-completed event arrives;
 * AudioChunkHandler clears that flag when it starts a new track. The event arguments are cast but
 * not read.
 */
package app.listeners;

import com.microsoft.cognitiveservices.speech.SpeechSynthesisEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

import app.media.AudioPcmPlayer;

public final class SynthesisCompleteHandler implements EventHandler {

   public static final SynthesisCompleteHandler INSTANCE = new SynthesisCompleteHandler();

   @Override
   public void onEvent(Object sender, Object args) {
      SpeechSynthesisEventArgs event = (SpeechSynthesisEventArgs)args;
      AudioPcmPlayer.AudioPcmPlayerHolder.INSTANCE.finished = true;
   }
}
