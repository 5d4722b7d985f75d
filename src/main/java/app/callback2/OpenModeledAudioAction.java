/*
 * Debounced click handler that opens ModeledAudioActivity from the fragment's context, and does
 * nothing when the fragment has no context.
 */
package app.callback2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.soltevik.bkgc.ui.clone.audio.UploadAudioFragment;
import com.soltevik.bkgc.ui.record.ModeledAudioActivity;

import app.ui.widget.DebouncedClickListener;

public final class OpenModeledAudioAction extends DebouncedClickListener {
    public final UploadAudioFragment fragment;

    @Override // app.ui.widget.DebouncedClickListener
    public final void onDebouncedClick() {
        Context context = this.fragment.getContext();
        // getContext returns null while the fragment is detached, and the click is ignored then.
        if (context != null) {
            Intent intent = new Intent(context, ModeledAudioActivity.class);
            // Starting an activity from a context that is not an Activity needs the extra flag
            // added here.
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            context.startActivity(intent);
        }
    }

    public OpenModeledAudioAction(UploadAudioFragment uploadAudioFragment) {
        this.fragment = uploadAudioFragment;
    }
}
