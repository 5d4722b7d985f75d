// Stand-in for the Azure Speech SDK (the cloud service cannot be had here; synthesis is done locally as tones): a synthesis result: its reason and audio (a chunk while synthesizing; the whole WAV when completed).
package com.microsoft.cognitiveservices.speech;

public final class SpeechSynthesisResult implements AutoCloseable {

    private final ResultReason reason;
    private final byte[] audioData;
    final CancellationErrorCode errorCode;
    final String errorDetails;

    SpeechSynthesisResult(ResultReason reason, byte[] audioData, CancellationErrorCode errorCode, String errorDetails) {
        this.reason = reason;
        this.audioData = audioData != null ? audioData : new byte[0];
        this.errorCode = errorCode;
        this.errorDetails = errorDetails;
    }

    public ResultReason getReason() {
        return reason;
    }

    public byte[] getAudioData() {
        return audioData;
    }

    /** Nothing native to release here. */
    @Override
    public void close() {
    }
}
