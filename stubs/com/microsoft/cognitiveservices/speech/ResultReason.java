// Stand-in for the Azure Speech SDK (the cloud service cannot be had here; synthesis is done locally as tones): why a synthesis result was produced.
package com.microsoft.cognitiveservices.speech;

public enum ResultReason {
    /** A chunk of audio while synthesis goes on (the Synthesizing event). */
    SynthesizingAudio,
    /** All audio has been produced. */
    SynthesizingAudioCompleted,
    /** Synthesis did not run; see SpeechSynthesisCancellationDetails. */
    Canceled
}
