/*
 * Only a static volatile instance slot, which nothing here assigns.
 */
package app.support;

public final class SingletonHolder {
  public static volatile SingletonHolder instance = null;
}
