// Stand-in for the Azure Speech SDK (the cloud service cannot be had here; synthesis is done locally as tones): the kinds of boundary events.
package com.microsoft.cognitiveservices.speech;

public enum SpeechSynthesisBoundaryType {
    Word,
    Punctuation,
    Sentence
}
