/*
 * On a debounced click, and only when the fragment has a bound item, copies that item's id, cover
 * URL, voice id, voice name and sample URL into GenerateHumanActivity.start, with null for the
 * last four arguments, and then closes the fragment's host.
 */
package app.ui.callbacks;

import android.content.Context;

import com.soltevik.bkgc.ui.clone.success.CloneSuccessFragment;
import com.soltevik.bkgc.ui.generatehuman.GenerateHumanActivity;

import app.ui.widget.DebouncedClickListener;

public final class CloneSuccessGenerateTask extends DebouncedClickListener {
   public final CloneSuccessFragment fragment;

   public CloneSuccessGenerateTask(CloneSuccessFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onDebouncedClick() {
      if (this.fragment.bindHomeBean != null) {
         Context context = this.fragment.getContext();
         long id = this.fragment.bindHomeBean.getId();
         String videoCoverUrl = this.fragment.bindHomeBean.getVideoCoverUrl();
         long voiceId = this.fragment.bindHomeBean.getVoiceId();
         String voiceName = this.fragment.bindHomeBean.getVoiceName();
         String videoSampleUrl = this.fragment.bindHomeBean.getVideoSampleUrl();
         // If the fragment is detached and has no context, nothing is launched, but finishHost
         // still runs, so the screen closes anyway.
         if (context != null) {
            GenerateHumanActivity.start(context, id, videoCoverUrl, voiceId, voiceName, videoSampleUrl, null, null, null, null);
         }

         this.fragment.finishHost();
      }
   }
}
