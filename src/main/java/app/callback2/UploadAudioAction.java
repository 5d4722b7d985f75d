/*
 * Click handler for the upload button that takes one of three paths depending on the fragment's
 * state. With no audioPath it opens the recording screen. With a recorded audio already known it
 * reuses that audio's id and goes straight to requestClone. Otherwise it uploads the file at
 * audioPath as multipart form data, which starts a chain: UploadOssCallback creates a voice record
 * from the returned path, then CreateAudioCallback calls requestClone. The loading dialog shown
 * here stays up until a failing step dismisses it or the chain ends.
 */
package app.callback2;

import android.text.TextUtils;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.UploadOssFileResultBean;
import com.soltevik.bkgc.ui.clone.audio.UploadAudioFragment;
import com.soltevik.bkgc.ui.record.RecordActivity;

import java.io.File;

import api.DigitalHumanRepository;
import app.dialog.LoadingDialog;
import app.ui.widget.DebouncedClickListener;
import app.rx.SchedulerTransformer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class UploadAudioAction extends DebouncedClickListener {
    public final UploadAudioFragment fragment;

    @Override // app.ui.widget.DebouncedClickListener
    public final void onDebouncedClick() {
        // TextUtils.isEmpty treats null and the empty string alike, so either one sends the user
        // to record first.
        if (TextUtils.isEmpty(this.fragment.audioPath)) {
            RecordActivity.launch(this.fragment.getContext());
        } else if (this.fragment.recordedAudio != null) {
            new com.google.gson.Gson().toJson(this.fragment.recordedAudio);
            UploadAudioFragment.requestClone(this.fragment, this.fragment.videoId, this.fragment.recordedAudio.getId());
        } else {
            LoadingDialog.show(this.fragment.getContext(), "上传中");
            DigitalHumanRepository digitalHumanRepository = this.fragment.helper;
            File file = new File(this.fragment.audioPath);
            UploadOssCallback uploadOssCallback = new UploadOssCallback(this);
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Builder builder = new MultipartBody.Builder();
            // The file's name serves both as the form field name and as the part's filename.
            builder.addFormDataPart(file.getName(), file.getName(), body);
            builder.setType(MultipartBody.FORM);
            MultipartBody multipart = builder.build();
            // subscribe on the background scheduler, deliver on the main thread
            digitalHumanRepository.api.uploadFile(multipart.parts()).compose(new SchedulerTransformer()).subscribe(uploadOssCallback);
            digitalHumanRepository.addSubscription(uploadOssCallback);
        }
    }

    public UploadAudioAction(UploadAudioFragment uploadAudioFragment) {
        this.fragment = uploadAudioFragment;
    }
}
