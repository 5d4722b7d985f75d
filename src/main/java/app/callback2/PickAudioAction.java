/*
 * Debounced click handler that asks the system for any audio file through a GET_CONTENT intent
 * started for a result from the fragment.
 */
package app.callback2;

import android.content.Intent;

import com.soltevik.bkgc.ui.clone.audio.UploadAudioFragment;

import app.ui.widget.DebouncedClickListener;

public final class PickAudioAction extends DebouncedClickListener {
    public final UploadAudioFragment fragment;

    @Override // app.ui.widget.DebouncedClickListener
    public final void onDebouncedClick() {
        UploadAudioFragment uploadAudioFragment = this.fragment;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("audio/*");
        // The chosen file comes back to this fragment's result handling with request code 1.
        uploadAudioFragment.startActivityForResult(intent, 1);
    }

    public PickAudioAction(UploadAudioFragment uploadAudioFragment) {
        this.fragment = uploadAudioFragment;
    }
}
