/*
 * Buffers WAV-formatted chunks and plays their PCM payload through an AudioTrack. queueChunk adds
 * chunks to a queue while the player is running, and skips chunks too short to carry any data past
 * the header. drainQueue first claims the player through the idle flag. It then writes each
 * chunk's payload in order until running is cleared, the track is null, or the queue is empty
 * after finished is set. Finally it reports done or error and frees the player for the next drain.
 * The flags are volatile, and pcmQueue is locked on itself when chunks are added or removed.
 */
package app.media;

import android.media.AudioTrack;
import android.os.Build;

import java.util.ArrayList;

import app.generate.internal.ProgressListener;
import app.util.StringUtils;

public final class AudioPcmPlayer {
    
    /**
     * Clears running first, so a drain loop stops at its next check, and from then on queueChunk
     * returns false.
     */
    public void release() {
        this.running = false;
        if(null != this.audioTrack) {
            this.audioTrack.release();
        }
        this.audioTrack = null;
        this.finished = true;
    }
    
    /**
     * Returns false only once the player has stopped running. Skipped chunks still return true, so
     * the caller keeps producing. Example: a 44-byte chunk whose fmt size is 16 gets startPos 44,
     * and since 44 <= 44 it is dropped.
     */
    public boolean queueChunk(byte[] chunk) {
        if(this.running) {
            if(chunk.length < 20) {
                return true;
            }
            // fmt块大小为16时头部为44字节，否则为46字节
            int fmtChunkSize = chunk[16] + (chunk[17] << 8) + (chunk[18] << 16) + (chunk[19] << 24);
            int startPos;
            if(fmtChunkSize == 16) {
                startPos = 44;
            } else {
                startPos = 46;
            }
            // Every queued chunk keeps at least one byte past the header, so drainQueue always
            // writes len >= 1.
            if(chunk.length <= startPos) {
                return true;
            }
            synchronized (this.pcmQueue) {
                this.pcmQueue.add(chunk);
            }
        }
        return this.running;
    }
    
    /**
     * Must be set true by the caller before chunks are queued. Within this class it is only
     * cleared, by release.
     */
    public volatile boolean running = false;
    
    /**
     * Lets drainQueue leave an empty queue instead of polling it every 10 ms.
     */
    public volatile boolean finished = false;
    
    public volatile boolean idle = true;
    
    public AudioTrack audioTrack;
    
    public final ArrayList<byte[]> pcmQueue;
    
    /**
     * Blocks the calling thread. The idle flag is claimed under the player's monitor, so only one
     * drain runs per player at a time.
     */
    public static void drainQueue(AudioPcmPlayer player, AudioPcmPlayerCallback callback) {
        while (true) {
            synchronized (player) {
                if (player.idle) {
                    player.idle = false;
                    break;
                }
            }
            StringUtils.sleep(10);
        }
        try {
            while (player.running) {
                if (player.pcmQueue.size() == 0) {
                    if (!player.finished) {
                        StringUtils.sleep(10);
                        continue;
                    }
                    break;
                }
                if (player.audioTrack != null) {
                    byte[] chunk;
                    synchronized (player.pcmQueue) {
                        chunk = player.pcmQueue.remove(0);
                    }
                    // Uses the same header rule as queueChunk. Example: a 1044-byte chunk with fmt
                    // size 16 writes 1000 bytes starting at offset 44.
                    int fmtChunkSize = chunk[16] + (chunk[17] << 8) + (chunk[18] << 16) + (chunk[19] << 24);
                    int startPos, len;
                    if (fmtChunkSize == 16) {
                        startPos = 44;
                    } else {
                        startPos = 46;
                    }
                    len = chunk.length - startPos;
                    // Mode 0 is AudioTrack.WRITE_BLOCKING. The older three-argument write also
                    // blocks until the data is queued.
                    if (Build.VERSION.SDK_INT >= 23) {
                        player.audioTrack.write(chunk, startPos, len, 0);
                    } else {
                        player.audioTrack.write(chunk, startPos, len);
                    }
                } else {
                    break;
                }
            }
            // Done is reported even when release ended the loop early.
            if(null != callback) {
                ProgressListener progressListener = (ProgressListener)callback;
                progressListener.onPlaybackDone();
            }
        } catch(Throwable err) {
            // Errors raised after release are swallowed without a callback.
            if(player.running && null !=callback) {
                ProgressListener progressListener = (ProgressListener)callback;
                progressListener.onPlaybackError();
            }
        }
        player.idle = true;
    }
    
    /**
     * INSTANCE is created on first access to this holder class.
     */
    public static final class AudioPcmPlayerHolder {
        
        public static final AudioPcmPlayer INSTANCE = new AudioPcmPlayer();
    }
    
    /**
     * Hears the end of a drain: all audio was written, or writing failed while still running.
     * Called on the draining thread.
     */
    public interface AudioPcmPlayerCallback {
        void onPlaybackDone();

        void onPlaybackError();
    }
    
    public AudioPcmPlayer() {
        this.pcmQueue = new ArrayList<byte[]>();
    }
}
