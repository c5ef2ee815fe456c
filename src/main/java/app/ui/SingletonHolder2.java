/*
 * Creates a shared instance on the first getInstance call; the method is synchronized, so racing
 * first calls make only one.
 */
package app.ui;

public final class SingletonHolder2 {

    public static SingletonHolder2 instance;

    public static synchronized SingletonHolder2 getInstance() {
        if (instance == null) {
            instance = new SingletonHolder2();
        }
        return instance;
    }

}
