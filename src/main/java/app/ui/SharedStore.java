/*
 * BaseModule subclass that declares one static instance field, which starts out null.
 */
package app.ui;

public final class SharedStore extends BaseModule {

    public static SharedStore instance;

}
