/*
 * Returns an edit text's trimmed content with every regex match of left replaced by right.
 */
package app.ui;

import com.fenlevo.neosdk.view.NeoEditText;

public abstract class EditTextUtil {

    /**
     * left is a regular expression, so characters such as a dot or plus match as regex syntax
     * unless escaped.
     */
    public static String replaceText(NeoEditText mEditTextEmail, String left, String right) {
        return mEditTextEmail.getText().toString().trim().replaceAll(left, right);
    }
}
