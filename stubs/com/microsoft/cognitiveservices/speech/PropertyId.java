// Stand-in for the Azure Speech SDK (the cloud service cannot be had here; synthesis is done locally as tones): the request properties the app sets.
package com.microsoft.cognitiveservices.speech;

public enum PropertyId {
    /** "true" asks for a Sentence boundary event after each sentence's words. */
    SpeechServiceResponse_RequestSentenceBoundary
}
