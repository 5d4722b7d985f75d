/*
 * Remembers the most recently resumed activity through the Android lifecycle callbacks and, when
 * an activity stops, notifies every StopCallback in listeners. Callbacks arrive only once the
 * tracker is registered with an Application. A stop notifies listeners only when it matches the
 * last resumed activity, or when no activity has been resumed yet.
 */
package app.support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

  public interface StopCallback {
    void onActivityStopped();
  }

  /**
   * Double-checked locking: volatile makes the fully built tracker visible to other threads.
   */
  public static volatile ActivityTracker instance = null;
  /**
   * Weak, so tracking the activity never keeps it alive. Once it is collected, get() returns null
   * and later stops are ignored.
   */
  public WeakReference<Activity> resumedActivity;
  /**
   * Raw list, so entries are cast at dispatch time. Null entries are skipped.
   */
  public final ArrayList listeners = new ArrayList();

  public static ActivityTracker getInstance() {
    if (instance == null) {
      synchronized (ActivityTracker.class) {
        if (instance == null) {
          instance = new ActivityTracker();
        }
      }
    }
    return instance;
  }

  @Override
  public final void onActivityCreated(Activity activity, Bundle bundle) {
  }

  @Override
  public final void onActivityDestroyed(Activity activity) {
  }

  @Override
  public final void onActivityPaused(Activity activity) {
  }

  @Override
  public final void onActivityResumed(Activity activity) {
    this.resumedActivity = new WeakReference(activity);
  }

  @Override
  public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
  }

  @Override
  public final void onActivityStarted(Activity activity) {
  }

  @Override
  public final void onActivityStopped(Activity activity) {
    try {
      if (this.resumedActivity != null) {
        // notify only when the last resumed activity is the one being stopped
        if (activity.equals(this.resumedActivity.get())) {
          Iterator it = this.listeners.iterator();
          while (it.hasNext()) {
            ActivityTracker.StopCallback listener = (ActivityTracker.StopCallback) it.next();
            if (listener != null) {
              listener.onActivityStopped();
            }
          }
          return;
        }
        // A different activity stopped, for example A after B was resumed, so nothing is sent.
        return;
      }
      // Reached only when no activity has been resumed yet, so any stop notifies all listeners.
      Iterator it = this.listeners.iterator();
      while (it.hasNext()) {
        ActivityTracker.StopCallback listener = (ActivityTracker.StopCallback) it.next();
        if (listener != null) {
          listener.onActivityStopped();
        }
      }
    } catch (Exception e) {
      // A throwing listener ends the loop, so the listeners after it miss this stop.
      e.printStackTrace();
    }
  }
}
