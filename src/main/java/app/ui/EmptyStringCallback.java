/*
 * Accepts a result by casting it to String and does nothing else.
 */
package app.ui;

public final class EmptyStringCallback implements Callback3 {

    @Override
    public final void callback(Object obj) {
        String str = (String) obj;
    }
}
