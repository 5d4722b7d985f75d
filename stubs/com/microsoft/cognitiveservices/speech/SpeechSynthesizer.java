// Stand-in for the Azure Speech SDK (the cloud service cannot be had here): synthesizes locally, a tone per word as 16 kHz 16-bit mono PCM, with word/punctuation/sentence boundary events computed from the text.
package com.microsoft.cognitiveservices.speech;

import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * Speaks SSML or text the way the service's events describe it, without the service:
 * <ul>
 * <li>the markup is dropped and the plain text split into words (a run of letters/digits, or one
 * CJK character) and punctuation marks;</li>
 * <li>each word becomes a sine tone whose length follows the word (letters, digits, characters),
 * followed by a short gap; a comma-like mark adds a short pause, a sentence end a longer one;</li>
 * <li>for each word a WordBoundary event (Word, its text, audio offset and duration in 100-ns
 * ticks) is raised, then a Synthesizing event with its audio chunk (the first chunk starts with
 * the 44-byte RIFF/WAV header); punctuation raises Punctuation events; when
 * SpeechServiceResponse_RequestSentenceBoundary is "true", a Sentence event with the sentence's
 * text follows its last word;</li>
 * <li>the WAV goes to the AudioConfig's file, then SynthesisCompleted carries the whole WAV.</li>
 * </ul>
 * An empty text or a missing key gives a Canceled result (with its details) and SynthesisCanceled.
 */
public final class SpeechSynthesizer implements AutoCloseable {

    /**
     * The audio here is always 16 kHz 16-bit mono PCM in a RIFF/WAV container. The SDK instead
     * follows the output format chosen on SpeechConfig with setSpeechSynthesisOutputFormat, so a
     * format set there has no effect in this stub.
     */
    static final int SAMPLE_RATE = 16000;
    static final long TICKS_PER_MS = 10_000L;

    /**
     * This stub has only these four events. The SDK's synthesizer also raises SynthesisStarted,
     * VisemeReceived and BookmarkReached, so code that listens for those cannot be exercised
     * against it.
     */
    public final EventHandlerImpl<SpeechSynthesisEventArgs> Synthesizing = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechSynthesisEventArgs> SynthesisCompleted = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechSynthesisEventArgs> SynthesisCanceled = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechSynthesisWordBoundaryEventArgs> WordBoundary = new EventHandlerImpl<>();

    private final SpeechConfig speechConfig;
    private final AudioConfig audioConfig;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "speech-synthesizer");
            t.setDaemon(true);
            return t;
        }
    });

    public SpeechSynthesizer(SpeechConfig speechConfig, AudioConfig audioConfig) {
        if (speechConfig == null) {
            throw new NullPointerException("speechConfig");
        }
        this.speechConfig = speechConfig;
        this.audioConfig = audioConfig;
    }

    /**
     * The SDK sends the SSML to the service, which honours voice, prosody, break and other
     * elements. Here plainTextOf drops all markup first, so only the bare text shapes the timing
     * and the tones.
     */
    public Future<SpeechSynthesisResult> SpeakSsmlAsync(final String ssml) {
        return executor.submit(new Callable<SpeechSynthesisResult>() {
            @Override
            public SpeechSynthesisResult call() {
                return speak(plainTextOf(ssml));
            }
        });
    }

    @Override
    public void close() {
        executor.shutdown();
    }

    // ------------------------------------------------------------------ text

    /** The text of SSML: tags dropped, the five XML entities decoded. */
    static String plainTextOf(String ssml) {
        if (ssml == null) {
            return "";
        }
        String text = ssml.replaceAll("(?s)<[^>]*>", "");
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }

    static final class Token {
        final SpeechSynthesisBoundaryType type;
        final String text;
        final int start;
        final int end;

        Token(SpeechSynthesisBoundaryType type, String text, int start, int end) {
            this.type = type;
            this.text = text;
            this.start = start;
            this.end = end;
        }
    }

    static boolean isCjk(int cp) {
        Character.UnicodeScript script = Character.UnicodeScript.of(cp);
        return script == Character.UnicodeScript.HAN || script == Character.UnicodeScript.HIRAGANA
                || script == Character.UnicodeScript.KATAKANA || script == Character.UnicodeScript.HANGUL;
    }

    static boolean isWordChar(String text, int i) {
        char c = text.charAt(i);
        if (Character.isLetterOrDigit(c) && !isCjk(c)) {
            return true;
        }
        // an apostrophe or hyphen inside a word ("don't", "e-mail"), a point inside a number ("3.5")
        if ((c == '\'' || c == '\u2019' || c == '-' || c == '.') && i > 0 && i + 1 < text.length()) {
            char prev = text.charAt(i - 1);
            char next = text.charAt(i + 1);
            if (c == '.') {
                return Character.isDigit(prev) && Character.isDigit(next);
            }
            return Character.isLetter(prev) && Character.isLetter(next) && !isCjk(prev) && !isCjk(next);
        }
        return false;
    }

    static List<Token> tokenize(String text) {
        List<Token> tokens = new ArrayList<>();
        int i = 0;
        int n = text.length();
        while (i < n) {
            int cp = text.codePointAt(i);
            int len = Character.charCount(cp);
            if (Character.isWhitespace(cp) && cp != '\n') {
                i += len;
            } else if (cp == '\n') {
                tokens.add(new Token(SpeechSynthesisBoundaryType.Punctuation, "\n", i, i + 1));
                i += 1;
            } else if (isCjk(cp)) {
                tokens.add(new Token(SpeechSynthesisBoundaryType.Word, text.substring(i, i + len), i, i + len));
                i += len;
            } else if (isWordChar(text, i)) {
                int j = i;
                while (j < n && isWordChar(text, j)) {
                    j++;
                }
                tokens.add(new Token(SpeechSynthesisBoundaryType.Word, text.substring(i, j), i, j));
                i = j;
            } else {
                tokens.add(new Token(SpeechSynthesisBoundaryType.Punctuation, text.substring(i, i + len), i, i + len));
                i += len;
            }
        }
        return tokens;
    }

    static boolean endsSentence(String mark) {
        return ".!?。！？…\n".contains(mark);
    }

    /** How long a word sounds, from the word itself. */
    static long wordMillis(String word) {
        if (isCjk(word.codePointAt(0))) {
            return 220;
        }
        int letters = 0;
        int digits = 0;
        for (int i = 0; i < word.length(); i++) {
            if (Character.isDigit(word.charAt(i))) {
                digits++;
            } else if (Character.isLetter(word.charAt(i))) {
                letters++;
            }
        }
        return Math.min(1500, 80 + 70L * letters + 180L * digits);
    }

    /** The pause a punctuation mark makes. */
    static long pauseMillis(String mark) {
        if (endsSentence(mark)) {
            return 400;
        }
        if (",，、;；:：—".contains(mark)) {
            return 200;
        }
        return 0;
    }

    // ------------------------------------------------------------------ audio

    static final long LEAD_MS = 50;
    static final long GAP_MS = 30;
    static final double[] TONES = {261.63, 293.66, 329.63, 392.00, 440.00, 523.25};

    static int samplesOf(long ms) {
        return (int) (ms * SAMPLE_RATE / 1000);
    }

    static byte[] silence(long ms) {
        return new byte[samplesOf(ms) * 2];
    }

    /** A sine tone picked by the word, faded in and out over 8 ms. */
    static byte[] tone(String word, long ms) {
        double freq = TONES[(word.hashCode() & 0x7fffffff) % TONES.length];
        int count = samplesOf(ms);
        int fade = Math.min(samplesOf(8), count / 2);
        byte[] pcm = new byte[count * 2];
        for (int i = 0; i < count; i++) {
            double gain = 0.3;
            if (i < fade) {
                gain *= (double) i / fade;
            } else if (i >= count - fade) {
                gain *= (double) (count - 1 - i) / fade;
            }
            int v = (int) Math.round(Math.sin(2 * Math.PI * freq * i / SAMPLE_RATE) * gain * 32767);
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >> 8);
        }
        return pcm;
    }

    static byte[] wavHeader(int pcmBytes) {
        byte[] h = new byte[44];
        putAscii(h, 0, "RIFF");
        putInt(h, 4, 36 + pcmBytes);
        putAscii(h, 8, "WAVE");
        putAscii(h, 12, "fmt ");
        putInt(h, 16, 16);
        putShort(h, 20, 1);                 // PCM
        putShort(h, 22, 1);                 // mono
        putInt(h, 24, SAMPLE_RATE);
        putInt(h, 28, SAMPLE_RATE * 2);     // byte rate
        putShort(h, 32, 2);                 // block align
        putShort(h, 34, 16);                // bits per sample
        putAscii(h, 36, "data");
        putInt(h, 40, pcmBytes);
        return h;
    }

    private static void putAscii(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
        b[at + 2] = (byte) (v >> 16);
        b[at + 3] = (byte) (v >> 24);
    }

    private static void putShort(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
    }

    // ------------------------------------------------------------------ synthesis

    /** One piece of the output: its audio and the boundary events raised before it. */
    static final class Segment {
        final List<SpeechSynthesisWordBoundaryEventArgs> events = new ArrayList<>();
        byte[] pcm;
    }

    private SpeechSynthesisResult canceled(CancellationErrorCode code, String details) {
        SpeechSynthesisResult result = new SpeechSynthesisResult(ResultReason.Canceled, null, code, details);
        SynthesisCanceled.fireEvent(this, new SpeechSynthesisEventArgs(result));
        return result;
    }

    SpeechSynthesisResult speak(String text) {
        // The key is only checked for being present, so any non-blank key gets through here. The
        // service rejects an invalid key with an AuthenticationFailure cancellation.
        if (speechConfig.subscriptionKey == null || speechConfig.subscriptionKey.trim().isEmpty()) {
            return canceled(CancellationErrorCode.AuthenticationFailure,
                    "Authentication failed: no subscription key was given for region " + speechConfig.region + ".");
        }
        List<Token> tokens = tokenize(text != null ? text : "");
        boolean hasWord = false;
        for (Token token : tokens) {
            hasWord |= token.type == SpeechSynthesisBoundaryType.Word;
        }
        if (!hasWord) {
            return canceled(CancellationErrorCode.BadRequest, "Bad request: the text to synthesize is empty.");
        }
        boolean sentences = "true".equalsIgnoreCase(speechConfig.getProperty(PropertyId.SpeechServiceResponse_RequestSentenceBoundary));

        // Lay out the audio and the events first, so the header can state the full size.
        List<Segment> segments = new ArrayList<>();
        long atMs = LEAD_MS;
        Segment lead = new Segment();
        lead.pcm = silence(LEAD_MS);
        segments.add(lead);
        int sentenceStart = -1;
        long sentenceStartMs = 0;
        long sentenceEndMs = 0;
        for (int k = 0; k < tokens.size(); k++) {
            Token token = tokens.get(k);
            Segment seg = new Segment();
            if (token.type == SpeechSynthesisBoundaryType.Word) {
                long ms = wordMillis(token.text);
                if (sentenceStart < 0) {
                    sentenceStart = token.start;
                    sentenceStartMs = atMs;
                }
                // Only the boundary type, text, audio offset and duration are filled. The SDK's
                // event also reports the text offset, word length and result id, which this stub's
                // event args do not carry.
                seg.events.add(new SpeechSynthesisWordBoundaryEventArgs(SpeechSynthesisBoundaryType.Word,
                        token.text, atMs * TICKS_PER_MS, ms * TICKS_PER_MS));
                ByteArrayOutputStream pcm = new ByteArrayOutputStream();
                byte[] sound = tone(token.text, ms);
                pcm.write(sound, 0, sound.length);
                byte[] gap = silence(GAP_MS);
                pcm.write(gap, 0, gap.length);
                seg.pcm = pcm.toByteArray();
                sentenceEndMs = atMs + ms;
                atMs += ms + GAP_MS;
            } else {
                long ms = pauseMillis(token.text);
                if (!"\n".equals(token.text)) {
                    seg.events.add(new SpeechSynthesisWordBoundaryEventArgs(SpeechSynthesisBoundaryType.Punctuation,
                            token.text, atMs * TICKS_PER_MS, ms * TICKS_PER_MS));
                }
                seg.pcm = silence(ms);
                atMs += ms;
            }
            boolean lastWordOfSentence = sentenceStart >= 0
                    && (k == tokens.size() - 1 || (token.type != SpeechSynthesisBoundaryType.Word && endsSentence(token.text)));
            if (sentences && lastWordOfSentence) {
                String sentence = text.substring(sentenceStart, token.end).trim();
                seg.events.add(new SpeechSynthesisWordBoundaryEventArgs(SpeechSynthesisBoundaryType.Sentence,
                        sentence, sentenceStartMs * TICKS_PER_MS, (sentenceEndMs - sentenceStartMs) * TICKS_PER_MS));
            }
            if (lastWordOfSentence) {
                sentenceStart = -1;
            }
            segments.add(seg);
        }
        int pcmBytes = 0;
        for (Segment seg : segments) {
            pcmBytes += seg.pcm.length;
        }
        byte[] header = wavHeader(pcmBytes);

        ByteArrayOutputStream whole = new ByteArrayOutputStream(header.length + pcmBytes);
        whole.write(header, 0, header.length);
        String path = audioConfig != null ? audioConfig.getWavFilePath() : null;
        try (OutputStream file = path != null ? new FileOutputStream(path) : null) {
            if (file != null) {
                file.write(header);
            }
            boolean first = true;
            for (Segment seg : segments) {
                for (SpeechSynthesisWordBoundaryEventArgs e : seg.events) {
                    WordBoundary.fireEvent(this, e);
                }
                if (seg.pcm.length == 0) {
                    continue;
                }
                if (file != null) {
                    file.write(seg.pcm);
                }
                whole.write(seg.pcm, 0, seg.pcm.length);
                byte[] chunk = seg.pcm;
                if (first) {
                    chunk = new byte[header.length + seg.pcm.length];
                    System.arraycopy(header, 0, chunk, 0, header.length);
                    System.arraycopy(seg.pcm, 0, chunk, header.length, seg.pcm.length);
                    first = false;
                }
                Synthesizing.fireEvent(this, new SpeechSynthesisEventArgs(
                        new SpeechSynthesisResult(ResultReason.SynthesizingAudio, chunk, null, null)));
            }
        } catch (IOException e) {
            return canceled(CancellationErrorCode.RuntimeError, "Cannot write the audio to " + path + ": " + e.getMessage());
        }
        SpeechSynthesisResult result = new SpeechSynthesisResult(ResultReason.SynthesizingAudioCompleted, whole.toByteArray(), null, null);
        SynthesisCompleted.fireEvent(this, new SpeechSynthesisEventArgs(result));
        return result;
    }
}
