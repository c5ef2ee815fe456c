package app.ui;

/**
 * Holds the shared {@link KeyedCache} instance.
 */
public abstract class SingletonHolder3 {

    /**
     * Created when the class is first initialized. The JVM makes that initialization thread-safe.
     */
    public static final KeyedCache INSTANCE = new KeyedCache();

}
