/*
 * Rates the text on every change, deletions included, and posts the result to the UI thread inside
 * a PasswordStrengthTask, which gets this watcher and so the form.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

// Rates the typed password: -1 when not 8..20 characters long, otherwise
// 0, 1 or 2 by the character classes used and the absence of a run of
// four equal characters.
public final class PasswordStrengthWatcher implements TextWatcher {

    public final ForgotPasswordDialog form;

    public PasswordStrengthWatcher(ForgotPasswordDialog form) {
        this.form = form;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        final String text = s.toString();
        int length = text.length();
        int strength;
        // Both bounds count: lengths 8 and 20 are scored, while 7 and 21 give -1.
        if (length >= 8 && length <= 20) {
            boolean hasUpper = false;
            boolean hasLower = false;
            boolean hasDigit = false;
            boolean hasOther = false;
            boolean hasRepeat = false;
            // previous starts as the null character, so a normal first character always starts a
            // new run.
            char previous = '\0';
            int runLength = 1;
            // Each character counts toward one class only; a space or an accented symbol that is
            // neither a letter case nor a digit counts as other.
            for (char ch : text.toCharArray()) {
                if (Character.isUpperCase(ch)) {
                    hasUpper = true;
                } else if (Character.isLowerCase(ch)) {
                    hasLower = true;
                } else if (Character.isDigit(ch)) {
                    hasDigit = true;
                } else {
                    hasOther = true;
                }
                if (ch != previous) {
                    runLength = 1;
                    previous = ch;
                    continue;
                }
                // The fourth equal character in a row ends the scan, so classes that appear only
                // after the run are not counted: aaaa1234 sees only lower case, scores 1 and rates
                // 0.
                if (++runLength >= 4) {
                    hasRepeat = true;
                    break;
                }
            }
            int score = 0;
            if (hasUpper) {
                score++;
            }
            if (hasLower) {
                score++;
            }
            if (hasDigit) {
                score++;
            }
            if (hasOther) {
                score++;
            }
            if (!hasRepeat) {
                score++;
            }
            // A score of 0 to 2 rates 0, 3 or 4 rates 1, and 5 rates 2. For example abcdefgh
            // scores 2 and rates 0, abcdefg1 scores 3 and rates 1, and Abcdefg1! scores 5 and
            // rates 2.
            if (score <= 2) {
                strength = 0;
            } else {
                strength = score <= 4 ? 1 : 2;
            }
        } else {
            strength = -1;
        }

        ThreadUtil.runInUiThread(new PasswordStrengthTask(this, strength));

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
