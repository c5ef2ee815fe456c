package app.ui;

import android.view.View;

/**
 * An item exposing a key, a title, a subtitle and click handling.
 */
public interface BindableItem {
    void click(View view);  // Interface method to handle click events

    View.OnClickListener getClickListener();

    String getSubtitle();

    String getTitle();

    String getKey();
}
