// Stand-in for the Azure Speech SDK (the cloud service cannot be had here; synthesis is done locally as tones): where the synthesized audio goes (a WAV file).
package com.microsoft.cognitiveservices.speech.audio;

public final class AudioConfig {

    private final String wavFilePath;

    private AudioConfig(String wavFilePath) {
        this.wavFilePath = wavFilePath;
    }

    public static AudioConfig fromWavFileOutput(String fileName) {
        return new AudioConfig(fileName);
    }

    /** The WAV file the synthesizer writes, or null. */
    public String getWavFilePath() {
        return wavFilePath;
    }
}
