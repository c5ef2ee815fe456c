/*
 * Holds one TextView reference in a mutable public field, which is null until assigned.
 */
package app.ui;

import android.widget.TextView;

public final class TextViewHolder {

    public TextView textView;

}
