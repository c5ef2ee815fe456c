/*
 * Shows each new String value in the wallet fragment's neobText; string concatenation turns a null
 * value into the text "null".
 */
package app.ui;

import androidx.lifecycle.Observer;

public final class TextObserver implements Observer<String> {
    public final WalletFragment owner;

    public TextObserver(WalletFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onChanged(String t) {
        owner.neobText.setText("" + t);
    }
}
