/*
 * Rebuilds the email suggestion dropdown of an EmailInputView on every text change. It uses the
 * text before the first "@" to fetch suggestions and installs a fresh adapter over the owner's
 * suggestion list.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AutoCompleteTextView;

import com.fenlevo.neosdk.base.ResUtil;

public final class EmailSuggestWatcher implements TextWatcher {

    public final EmailInputView owner;

    public EmailSuggestWatcher(EmailInputView owner){

        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String input = charSequence.toString();
        AutoCompleteTextView actvMain = this.owner.emailInput;
        // The list is cleared on every change, even when the screen check below fails and no new
        // adapter is set.
        this.owner.suggestions.clear();

        if(this.owner.screenWidth > 0 && this.owner.screenHeight  > 0){
            // The height/width ratio decides whether suggestions are shown at all: 1920/1080 ≈
            // 1.78 passes, while 2400/1080 ≈ 2.22 does not.
            double var = (double)(this.owner.screenHeight )/(double)this.owner.screenWidth;

            if(var < 2.2){
                // indexOf > 0 requires at least one character before the "@"; for "ab@c" the
                // prefix is "ab".
                if(input.indexOf("@") > 0){
                    String prefix = input.split("@")[0];

                    this.owner.suggestions.addAll(EmailSuggestProvider.getSuggestions(prefix));
                }

                ResUtil.getInstance(this.owner.context);
                actvMain.setAdapter(new EmailSuggestAdapter(this.owner.context,this.owner.suggestions));
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {

    }

}
