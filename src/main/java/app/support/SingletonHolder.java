package app.support;

import app.core.BaseCallbacks;

public final class SingletonHolder extends BaseCallbacks {
  /**
   * Volatile, so a value assigned by one thread is seen by threads that read it later.
   */
  public static volatile SingletonHolder instance = null;
}
