/*
 * Streams synthesized speech chunks into the shared PCM player. The first chunk, seen while
 * SrtUtils.busy is false, resets the player and builds an AudioTrack from that chunk's WAV header,
 * then tells the listener audio is ready. Later chunks are queued only while SrtUtils.ready stays
 * true, and the first failed queue stops further queuing. The shared counter counts every chunk,
 * and each result is closed after use.
 */
package app.listeners;

import android.media.AudioTrack;

import com.microsoft.cognitiveservices.speech.SpeechSynthesisEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisResult;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

import java.io.File;

import app.media.AudioPcmPlayer;

public final class AudioChunkHandler implements EventHandler {

   public final SrtUtils.Listener owner;

   public final File file;

   /**
    * Single-element array shared with the creator, so the chunk count is visible outside this
    * handler.
    */
   public final int[] counter;

   public AudioChunkHandler(SrtUtils.Listener listener, File file, final String s, int[] iArr) {
      owner = listener;
      this.file = file;
      counter = iArr;
   }

   @Override
   public final void onEvent(Object sender, Object args) {
      SrtUtils.Listener listener = owner;
      File file = this.file;
      int[] iArr = counter;
      SpeechSynthesisEventArgs speechSynthesisEventArgs = (SpeechSynthesisEventArgs)args;
      SpeechSynthesisResult result = speechSynthesisEventArgs.getResult();
      byte[] audioData = result.getAudioData();
      // busy is set at once, so only the first chunk after it was cleared sets up playback.
      if (!SrtUtils.busy) {
         SrtUtils.busy = true;
         AudioPcmPlayer singleton = AudioPcmPlayer.AudioPcmPlayerHolder.INSTANCE;
         // The first chunk must hold at least 28 bytes, since header bytes 22 to 27 are read
         // below.
         byte[] pcmAudio = audioData;
         int length2 = pcmAudio.length;
         // Leftover chunks from an earlier run are dropped before the new track starts.
         synchronized (singleton.pcmQueue) {
            singleton.pcmQueue.clear();
         }
         AudioTrack audioTrack = singleton.audioTrack;
         if (audioTrack != null) {
            audioTrack.release();
         }
         // sample rate from the WAV header, little-endian bytes 24..27
         int sampleRate = (pcmAudio[24] & 0xFF) + ((pcmAudio[25] & 0xFF) << 8)
                 + ((pcmAudio[26] & 0xFF) << 16) + ((pcmAudio[27] & 0xFF) << 24);
         // Byte 22 is the low byte of the WAV channel count; 2 means stereo, so 12 selects
         // CHANNEL_OUT_STEREO and 4 selects CHANNEL_OUT_MONO.
         boolean isStereo = pcmAudio[22] == 2;
         int channelConfig;
         if (isStereo) {
            channelConfig = 12;
         }
         else {
            channelConfig = 4;
         }
         int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, 2);
         // 3 is STREAM_MUSIC, 2 is 16-bit PCM and 1 is streaming mode; the buffer is twice the
         // minimum size.
         AudioTrack track = new AudioTrack(3, sampleRate, channelConfig, 2, minBufferSize * 2, 1);
         track.setVolume(AudioTrack.getMaxVolume());
         track.play();
         singleton.audioTrack = track;
         singleton.running = true;
         singleton.finished = false;
         singleton.queueChunk(pcmAudio);
         SrtUtils.ready = true;
         String path = file.getPath();
         ((SrtUtils.Listener)listener).onAudioReady(true, path);
      }
      else if (SrtUtils.ready) {
         AudioPcmPlayer singleton = AudioPcmPlayer.AudioPcmPlayerHolder.INSTANCE;
         int length3 = audioData.length;
         // Once a queue call returns false, ready stays false and later chunks are skipped.
         SrtUtils.ready = singleton.queueChunk(audioData);
      }
      // Counts every chunk, whether it was queued or skipped.
      iArr[0]++;
      result.close();
   }
}
