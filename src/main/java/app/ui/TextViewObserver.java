/*
 * Observer that writes each emitted value into a TextView; values must be String or null, or the
 * cast throws ClassCastException.
 */
package app.ui;

import android.widget.TextView;

import androidx.lifecycle.Observer;

public final class TextViewObserver implements Observer {
    public final TextView textView;

    public TextViewObserver(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onChanged(Object t) {
        String text = (String) t;
        this.textView.setText(text);
    }
}
