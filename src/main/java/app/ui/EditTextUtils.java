/*
 * Returns an EditText's text with leading and trailing whitespace trimmed.
 */
package app.ui;

import android.widget.EditText;

public abstract class EditTextUtils {

    public static String getTrimmedText(EditText editText){

        return editText.getText().toString().trim();

    }

}
