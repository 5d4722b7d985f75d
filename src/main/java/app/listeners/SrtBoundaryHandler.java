/*
 * Builds subtitle entries from word, sentence and punctuation boundary events into a shared list
 * of SpeechSrtBean. The list's last bean is the one being filled, and adding a new empty bean
 * starts the next entry. In sentence mode, word events set times, sentence events set text and
 * other types are ignored. Otherwise, punctuation splits entries and word events add both text and
 * duration.
 */
package app.listeners;

import com.soltevik.bkgc.entity.speech.SpeechSrtBean;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisBoundaryType;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisWordBoundaryEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

import java.util.ArrayList;

public final class SrtBoundaryHandler implements EventHandler {

   /**
    * Chooses which boundary types split entries and where the text comes from.
    */
   public final boolean sentenceMode;

   /**
    * Owned by the creator, which reads the finished beans; this handler only appends and edits the
    * last element.
    */
   public final ArrayList beans;

   public SrtBoundaryHandler(boolean sentenceMode, ArrayList beans) {
      this.sentenceMode = sentenceMode;
      this.beans = beans;
   }

   @Override
   public final void onEvent(Object sender, Object args) {
      boolean isSentenceMode = sentenceMode;
      ArrayList list = beans;
      SpeechSynthesisWordBoundaryEventArgs speechSynthesisWordBoundaryEventArgs = (SpeechSynthesisWordBoundaryEventArgs)args;
      if (isSentenceMode) {
         if (speechSynthesisWordBoundaryEventArgs.getBoundaryType() == SpeechSynthesisBoundaryType.Word) {
            // Guards the first event, so get(size - 1) never runs on an empty list.
            if (list.size() == 0) {
               list.add(new SpeechSrtBean());
            }
            SpeechSrtBean speechSrtBean = (SpeechSrtBean) list.get(list.size() - 1);
            // A start time of -1 is treated as unset, so only the first word of an entry sets it.
            // Each word moves the end to its offset plus duration plus the fixed 5000. For
            // example, words at offset 0 with duration 3000 and at offset 4000 with duration 2000
            // give start 5000 and end 11000.
            if (speechSrtBean.getStartTime() == -1L) {
               speechSrtBean.setStartTime(speechSynthesisWordBoundaryEventArgs.getAudioOffset() + 5000L);
            }
            speechSrtBean.setEndTime(speechSynthesisWordBoundaryEventArgs.getAudioOffset() + 5000L + speechSynthesisWordBoundaryEventArgs.getDuration());
         }
         else {
            if (speechSynthesisWordBoundaryEventArgs.getBoundaryType() != SpeechSynthesisBoundaryType.Sentence) {
               return;
            }
            if (list.size() == 0) {
               list.add(new SpeechSrtBean());
            }
            ((SpeechSrtBean) list.get(list.size() - 1)).append(speechSynthesisWordBoundaryEventArgs.getText());
            // The sentence text was just added to the current entry; this empty bean opens the
            // next one, so the list usually ends with an empty bean.
            list.add(new SpeechSrtBean());
         }
      }
      else if (speechSynthesisWordBoundaryEventArgs.getBoundaryType() == SpeechSynthesisBoundaryType.Punctuation) {
         // Punctuation only closes the entry; its text is not added.
         list.add(new SpeechSrtBean());
      }
      else if (speechSynthesisWordBoundaryEventArgs.getBoundaryType() == SpeechSynthesisBoundaryType.Word) {
         if (list.size() == 0) {
            list.add(new SpeechSrtBean());
         }
         SpeechSrtBean current = (SpeechSrtBean) list.get(list.size() - 1);
         // Start and end both begin at the offset plus 5000, then addTime grows the entry by each
         // word's duration.
         if (current.getStartTime() == -1L) {
            long startTime = speechSynthesisWordBoundaryEventArgs.getAudioOffset() + 5000L;
            current.setStartTime(startTime);
            current.setEndTime(startTime);
         }
         current.append(speechSynthesisWordBoundaryEventArgs.getText());
         current.addTime(speechSynthesisWordBoundaryEventArgs.getDuration());
      }
   }
}
