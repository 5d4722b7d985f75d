/*
 * Holds recorder state for one output file and builds the standard 44-byte WAV header for 16 kHz,
 * stereo, 16-bit PCM. The fmt size written is 16, which matches the 44-byte payload offset
 * AudioPcmPlayer uses.
 */
package app.media;

import android.media.AudioRecord;

import java.io.File;

import app.ui.ResultCallback;

public final class WavRecorder {
    
    public AudioRecord recorder;
    
    public ResultCallback<File> callback;
    
    public boolean recording = false;
    
    /**
     * The destination file is fixed at construction.
     */
    public final File outputFile;
    
    /**
     * 构造
     */
    public WavRecorder(File outputFile) {
        this.outputFile = outputFile;
    }
    
    
    /**
     * 构造Wav头部
     */
    public byte[] buildWavHeader(long pcmDataSize) {
        int sampleRate = 16000,
            channels = 2,
            bitsPerSample = 16;
        long byteRate = (long)sampleRate * channels * bitsPerSample / 8;
        
        // 计算各字段值
        long chunkSize = pcmDataSize + 36; // RIFF块大小（文件总大小-8）
        int subchunk1Size = 16; // fmt块大小（固定为16）
        short audioFormat = 1; // PCM格式
        
        // 构建头部数组
        return new byte[] {
            'R', 'I', 'F', 'F',
            (byte)(chunkSize & 0xFF),
            (byte)((chunkSize >> 8) & 0xFF),
            (byte)((chunkSize >> 16) & 0xFF),
            (byte)((chunkSize >> 24) & 0xFF),
            'W', 'A', 'V', 'E',
            // fmt 子块
            'f', 'm', 't', ' ',
            (byte)(subchunk1Size & 0xFF),
            (byte)((subchunk1Size >> 8) & 0xFF),
            (byte)((subchunk1Size >> 16) & 0xFF),
            (byte)((subchunk1Size >> 24) & 0xFF),
            (byte)(audioFormat & 0xFF),
            (byte)((audioFormat >> 8) & 0xFF),
            (byte)(channels & 0xFF),
            (byte)((channels >> 8) & 0xFF),
            (byte)(sampleRate & 0xFF),
            (byte)((sampleRate >> 8) & 0xFF),
            (byte)((sampleRate >> 16) & 0xFF),
            (byte)((sampleRate >> 24) & 0xFF),
            // byteRate
            (byte)(byteRate & 0xFF),
            (byte)((byteRate >> 8) & 0xFF),
            (byte)((byteRate >> 16) & 0xFF),
            (byte)((byteRate >> 24) & 0xFF),
            // blockAlign
            (byte)((channels * bitsPerSample / 8) & 0xFF),
            (byte)(((channels * bitsPerSample / 8) >> 8) & 0xFF),
            // bitsPerSample
            (byte)(bitsPerSample & 0xFF),
            (byte)((bitsPerSample >> 8) & 0xFF),
            // data 子块
            'd', 'a', 't', 'a',
            (byte)(pcmDataSize & 0xFF),
            (byte)((pcmDataSize >> 8) & 0xFF),
            (byte)((pcmDataSize >> 16) & 0xFF),
            (byte)((pcmDataSize >> 24) & 0xFF)
        };
    }
}
