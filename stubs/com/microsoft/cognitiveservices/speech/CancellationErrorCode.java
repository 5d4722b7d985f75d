// Stand-in for the Azure Speech SDK (the cloud service cannot be had here; synthesis is done locally as tones): the error code of a canceled synthesis.
package com.microsoft.cognitiveservices.speech;

public enum CancellationErrorCode {
    /** No or empty subscription key. */
    AuthenticationFailure,
    /** Nothing to synthesize. */
    BadRequest,
    /** The audio could not be written. */
    RuntimeError
}
