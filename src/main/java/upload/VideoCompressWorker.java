package upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.soltevik.bkgc.ui.clone.video.UploadVideoFragment;

import app.listeners.MultiCallbackDispatcher;

/**
 * Worker thread of the "next step" button: prepares the chosen video for upload in the cache
 * directory, reporting progress (0..1) through VideoCompressTask and the resulting file through
 * the dispatcher's accept. No video compressor library is served in this build, so the video is
 * carried over as it is (a byte copy); a failure reports a null file.
 */
public final class VideoCompressWorker implements Runnable {
    public final UploadVideoFragment fragment;
    public final MultiCallbackDispatcher dispatcher;

    public VideoCompressWorker(UploadVideoFragment fragment, MultiCallbackDispatcher dispatcher) {
        this.fragment = fragment;
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        File source = new File(fragment.videoPath);
        File target = null;
        try {
            File dir = new File(fragment.requireContext().getCacheDir(), "compress");
            dir.mkdirs();
            target = new File(dir, System.currentTimeMillis() + "_" + source.getName());
            long total = Math.max(1L, source.length());
            long done = 0L;
            long lastReport = -1L;
            byte[] buffer = new byte[64 * 1024];
            InputStream in = new FileInputStream(source);
            OutputStream out = null;
            try {
                out = new FileOutputStream(target);
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    long percent = done * 100 / total;
                    if (percent != lastReport) {
                        lastReport = percent;
                        postProgress(done / (float) total);
                    }
                }
            } finally {
                in.close();
                if (out != null) {
                    out.close();
                }
            }
        } catch (IOException | IllegalStateException e) {
            target = null;
        }
        dispatcher.accept(target);
    }

    private void postProgress(float progress) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new VideoCompressTask(fragment, progress));
        }
    }
}
