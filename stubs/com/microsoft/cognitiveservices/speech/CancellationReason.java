// Stand-in for the Azure Speech SDK (the cloud service cannot be had here; synthesis is done locally as tones): why a synthesis was canceled.
package com.microsoft.cognitiveservices.speech;

public enum CancellationReason {
    Error
}
