/*
 * Debounced click handler that opens the recording screen through RecordActivity.launch, passing
 * the fragment's current context as given.
 */
package app.callback2;

import com.soltevik.bkgc.ui.clone.audio.UploadAudioFragment;
import com.soltevik.bkgc.ui.record.RecordActivity;

import app.ui.widget.DebouncedClickListener;

public final class OpenRecordAction extends DebouncedClickListener {
    public final UploadAudioFragment fragment;

    @Override // app.ui.widget.DebouncedClickListener
    public final void onDebouncedClick() {
        RecordActivity.launch(this.fragment.getContext());
    }

    public OpenRecordAction(UploadAudioFragment uploadAudioFragment) {
        this.fragment = uploadAudioFragment;
    }
}
