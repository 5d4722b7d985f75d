/*
 * Plays an animated Movie as a View's background by redrawing a frame every 16 ms through a
 * self-reposting Runnable. movie, canvas and view are set from outside before frameTicker is
 * posted. frameBitmap is what gets shown, so canvas has a visible effect only if it draws into
 * that bitmap.
 */
package app.support;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;

public final class GifDrawer {
  public static final int BACKGROUND_COLOR = Color.parseColor("#FFFFFF");
  /**
   * new Handler() binds to the creating thread's Looper, so getInstance must first run on a thread
   * that has one.
   */
  public Handler handler = new Handler();
  public static volatile GifDrawer instance = null;

  public Movie movie;
  public Canvas canvas;
  public Paint paint;
  public Bitmap frameBitmap;
  
  public View view;

  public static GifDrawer getInstance() {
    if (instance == null) {
      synchronized (GifDrawer.class) {
        if (instance == null) {
          instance = new GifDrawer();
        }
      }
    }
    return instance;
  }

  public static void drawFrame(GifDrawer gifDrawer) {
    gifDrawer.canvas.save();
    gifDrawer.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    gifDrawer.paint.setColor(BACKGROUND_COLOR);
    gifDrawer.paint.setStyle(Paint.Style.FILL);
    gifDrawer.paint.setAntiAlias(true);
    gifDrawer.paint.setDither(true);
    gifDrawer.canvas.drawPaint(gifDrawer.paint);

    // update movie frame.
    // right now its set at a fixed rate of 1 frame/16ms delay,
    // that means it should play for 60 frames each second
    int duration = gifDrawer.movie.duration();
    // Wall-clock time modulo the duration picks the frame. For example, a 1000 ms movie at a clock
    // ending in 12345 shows 345 ms. A duration of 0 stays on the first frame.
    gifDrawer.movie.setTime(duration > 0 ? (int)(System.currentTimeMillis() % duration) : 0);
    gifDrawer.movie.draw(gifDrawer.canvas, 0, 0);

    // A new drawable wraps the same bitmap on each frame.
    BitmapDrawable bitmapDrawable = new BitmapDrawable(gifDrawer.frameBitmap);
    if (gifDrawer.view != null) {
      gifDrawer.view.setBackground(bitmapDrawable);
    }
    gifDrawer.canvas.restore();
  }

  public Runnable frameTicker = new Runnable() {
    @Override
    public void run() {
      try {
        GifDrawer.drawFrame(GifDrawer.this);
        if (view != null) {
          // Setting view to null stops the loop after the current frame.
          handler.postDelayed(frameTicker, 16);
        }
      } catch (Exception e) {
        // An exception ends the animation, because nothing is re-posted.
        e.printStackTrace();
      }
    }
  };
}
