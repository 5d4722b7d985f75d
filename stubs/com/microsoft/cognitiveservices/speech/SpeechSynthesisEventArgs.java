// Stand-in for the Azure Speech SDK (the cloud service cannot be had here; synthesis is done locally as tones): the argument of the Synthesizing / SynthesisCompleted / SynthesisCanceled events.
package com.microsoft.cognitiveservices.speech;

public final class SpeechSynthesisEventArgs {

    private final SpeechSynthesisResult result;

    SpeechSynthesisEventArgs(SpeechSynthesisResult result) {
        this.result = result;
    }

    public SpeechSynthesisResult getResult() {
        return result;
    }
}
