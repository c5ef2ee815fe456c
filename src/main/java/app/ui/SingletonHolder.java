/*
 * Lazily creates one shared SingletonHolder; getInstance is synchronized, so concurrent first
 * calls still create just one.
 */
package app.ui;

public final class SingletonHolder {
  public static SingletonHolder instance;

  public static synchronized SingletonHolder getInstance() {
    if (instance == null) {
      instance = new SingletonHolder();
    }
    return instance;
  }
}
