/*
 * Callback3 that casts its argument to String and then discards it.
 */
package app.ui;

public final class StringCallback3 implements Callback3 {
    @Override
    public final void callback(Object obj) {
        String str = (String) obj;
    }
}
