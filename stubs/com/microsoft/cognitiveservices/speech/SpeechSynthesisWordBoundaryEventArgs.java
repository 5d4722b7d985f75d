// Stand-in for the Azure Speech SDK (the cloud service cannot be had here; synthesis is done locally as tones): a boundary event (word, punctuation or sentence): its text, audio offset and duration in 100-ns ticks.
package com.microsoft.cognitiveservices.speech;

public final class SpeechSynthesisWordBoundaryEventArgs {

    private final SpeechSynthesisBoundaryType boundaryType;
    private final String text;
    private final long audioOffset;
    private final long duration;

    SpeechSynthesisWordBoundaryEventArgs(SpeechSynthesisBoundaryType boundaryType, String text, long audioOffset, long duration) {
        this.boundaryType = boundaryType;
        this.text = text;
        this.audioOffset = audioOffset;
        this.duration = duration;
    }

    public SpeechSynthesisBoundaryType getBoundaryType() {
        return boundaryType;
    }

    public String getText() {
        return text;
    }

    /** Start of the boundary in the audio, in 100-ns ticks. */
    public long getAudioOffset() {
        return audioOffset;
    }

    /** Length of the boundary in the audio, in 100-ns ticks. */
    public long getDuration() {
        return duration;
    }
}
