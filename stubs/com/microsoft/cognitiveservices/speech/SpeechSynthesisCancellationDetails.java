// Stand-in for the Azure Speech SDK (the cloud service cannot be had here; synthesis is done locally as tones): why a result was canceled (reason, error code, details).
package com.microsoft.cognitiveservices.speech;

public final class SpeechSynthesisCancellationDetails {

    private final CancellationReason reason;
    private final CancellationErrorCode errorCode;
    private final String errorDetails;

    private SpeechSynthesisCancellationDetails(CancellationReason reason, CancellationErrorCode errorCode, String errorDetails) {
        this.reason = reason;
        this.errorCode = errorCode;
        this.errorDetails = errorDetails;
    }

    /** The details of a canceled result; for a result that was not canceled the reason is null. */
    public static SpeechSynthesisCancellationDetails fromResult(SpeechSynthesisResult result) {
        if (result.getReason() != ResultReason.Canceled) {
            return new SpeechSynthesisCancellationDetails(null, null, "");
        }
        return new SpeechSynthesisCancellationDetails(CancellationReason.Error, result.errorCode, result.errorDetails);
    }

    public CancellationReason getReason() {
        return reason;
    }

    public CancellationErrorCode getErrorCode() {
        return errorCode;
    }

    public String getErrorDetails() {
        return errorDetails;
    }
}
