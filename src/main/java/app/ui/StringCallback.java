/*
 * Callback3 whose callback only casts its argument to String; an argument of any other type throws
 * ClassCastException.
 */
package app.ui;

public final class StringCallback implements Callback3 {
    public StringCallback() {
    }

    @Override
    public void callback(Object obj) {
        String name = (String) obj;
    }
}
