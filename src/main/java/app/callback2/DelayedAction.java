package app.callback2;

import com.soltevik.bkgc.ui.clone.audio.UploadAudioFragment;

/**
 * 延迟执行的任务：按 type 分派到对应的处理。
 */
public final class DelayedAction implements Runnable {
  public final int type;
  public final Object target;
  public final long value;

  /**
   * value carries progress for types 0 and 1 and a date in milliseconds for any other type.
   */
  public DelayedAction(Object target, long value, int type) {
    this.type = type;
    this.target = target;
    this.value = value;
  }

  @Override
  public void run() {
    switch (type) {
      case 0: { // UploadAudioFragment -> updateProgress(value)
        final UploadAudioFragment f = (UploadAudioFragment) target;
        f.updateProgress(value);
        break;
      }
      case 1: { // UploadAudioFragment -> updateProgress(value)
        final UploadAudioFragment f = (UploadAudioFragment) target;
        f.updateProgress(value);
        break;
      }
      default: {
        // The Material DateFormatTextWatcher lambda that R8 merged into this class is library
        // code, not the app's; no app caller builds this kind.
        break;
      }
    }
  }
}
