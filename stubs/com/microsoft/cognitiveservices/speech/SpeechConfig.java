// Stand-in for the Azure Speech SDK (the cloud service cannot be had here; synthesis is done locally as tones): the subscription (key, region) and request properties.
package com.microsoft.cognitiveservices.speech;

import java.util.EnumMap;
import java.util.Map;

public final class SpeechConfig {

    final String subscriptionKey;
    final String region;
    private final Map<PropertyId, String> properties = new EnumMap<>(PropertyId.class);

    private SpeechConfig(String subscriptionKey, String region) {
        this.subscriptionKey = subscriptionKey;
        this.region = region;
    }

    public static SpeechConfig fromSubscription(String subscriptionKey, String region) {
        return new SpeechConfig(subscriptionKey, region);
    }

    public void setProperty(PropertyId id, String value) {
        properties.put(id, value);
    }

    public String getProperty(PropertyId id) {
        String value = properties.get(id);
        return value != null ? value : "";
    }
}
