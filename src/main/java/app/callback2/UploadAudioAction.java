package app.callback2;

import android.text.TextUtils;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.UploadOssFileResultBean;
import com.soltevik.bkgc.ui.clone.audio.UploadAudioFragment;
import com.soltevik.bkgc.ui.record.RecordActivity;

import java.io.File;
import java.util.Objects;

import api.DigitalHumanRepository;
import app.loading.LoadingDialog;
import app.ui.widget.DebouncedClickListener;
import app.cache.q_2;
import m8.f0_2;
import m8.x_2;
import m8.y_2;

/**
 * Main upload button with three branches. Without an audio path it opens the recorder. With a
 * recorded audio it skips the upload and reuses that audio's id. Otherwise it uploads the file at
 * audioPath.
 */
public final class UploadAudioAction extends DebouncedClickListener {
    public final UploadAudioFragment fragment;

    @Override // app.ui.widget.DebouncedClickListener
    public final void onDebouncedClick() {
        // TextUtils.isEmpty treats both null and "" as no audio.
        if (TextUtils.isEmpty(this.fragment.audioPath)) {
            RecordActivity.launch(this.fragment.getContext());
        } else if (this.fragment.recordedAudio != null) {
            Long l = this.fragment.videoId;
            new z5.h_2().g(this.fragment.recordedAudio);
            UploadAudioFragment.requestClone(this.fragment, this.fragment.videoId, this.fragment.recordedAudio.getId());
        } else {
            // Shown before the upload. Only the callbacks further down the chain close it.
            LoadingDialog.show(this.fragment.getContext(), "上传中");
            DigitalHumanRepository digitalHumanRepository = this.fragment.helper;
            File file = new File(this.fragment.audioPath);
            UploadOssCallback uploadOssCallback = new UploadOssCallback(this);
            // The file is sent as a multipart/form-data part named after the file itself.
            f0_2 body = f0_2.c(x_2.c("multipart/form-data"), file);
            y_2.a_2 builder = new y_2.a_2();
            builder.a(file.getName(), body);
            builder.d(y_2.f);
            y_2 multipart = builder.c();
            x6.d_2<BaseResponseBean<UploadOssFileResultBean>> request = digitalHumanRepository.api.uploadFile(multipart.c);
            // subscribe on the background scheduler, deliver on the main thread
            x6.k io = n7.a_2.a;
            f7.h_2 subscribeOn = androidx.activity.result.c_2.b(request, io, "scheduler is null", request, io);
            y6.b_2 mainThread = y6.a_2.a;
            Objects.requireNonNull(mainThread, "scheduler == null");
            int bufferSize = x6.d_2.a;
            q_2.E0(bufferSize);
            new f7.c_2<>(subscribeOn, mainThread, bufferSize).d(uploadOssCallback);
            // As in UploadOssCallback, the callback is registered only after the request is
            // subscribed.
            digitalHumanRepository.addCallback(uploadOssCallback);
        }
    }

    public UploadAudioAction(UploadAudioFragment uploadAudioFragment) {
        this.fragment = uploadAudioFragment;
    }
}
