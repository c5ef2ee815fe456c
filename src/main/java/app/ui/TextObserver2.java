/*
 * LiveData observer that copies each emitted string into the WalletFragment's pointText; joining
 * with "" makes a null value show as the text "null".
 */
package app.ui;

import androidx.lifecycle.Observer;

public final class TextObserver2 implements Observer {
    public final WalletFragment owner;

    public TextObserver2(WalletFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object o) {
        String text = (String) o;
        owner.pointText.setText("" + text);
    }
}
