/*
 * Switches the bind dialog between phone and email entry when the user picks a row in the choice
 * popup. Position 0 shows the phone-code view and any other position shows the email view. The
 * input type, the localized title and the image-code rows then follow whichever view is visible.
 * codeSent on the dialog holder keeps the image-code row's visibility across a trip through email
 * mode.
 */
package app.ui;

import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.ArrayList;

/**
 * 选择手机号或邮箱
 */
public final class ChoiceWindowItemClickListener implements AdapterView.OnItemClickListener {
    public final BindDialogView2 dialogHolder;
    public final PopupWindow popupWindow;
    public final TextView hintView;
    public final ArrayList choices;

    public ChoiceWindowItemClickListener(BindDialogView2 dialog, PopupWindow popup, TextView hint, ArrayList items) {
        dialogHolder = dialog;
        popupWindow = popup;
        hintView = hint;
        choices = items;
    }

    @Override
    public final void onItemClick(AdapterView adapter, View view, int position, long id) {
        popupWindow.dismiss();
        // The hint shows the chosen item's string form after two spaces of padding.
        hintView.setHint("  " + choices.get(position));
        NeoLog.i("showChoiceWindow","show position:", String.valueOf(position));
        // This is read before any visibility change, so later code knows whether email mode was
        // already active.
        boolean wasEmail = dialogHolder.email_view.getVisibility() == View.VISIBLE;
        if (position == 0) {
//        Select National code
            dialogHolder.phoneCodeView.setVisibility(View.VISIBLE);
            dialogHolder.email_view.setVisibility(View.GONE);
        } else {
            if (dialogHolder.email_view.getVisibility() != View.VISIBLE) {
                dialogHolder.phoneCodeView.setVisibility(View.GONE);
                dialogHolder.email_view.setVisibility(View.VISIBLE);
            }
        }
        if (dialogHolder.email_view.getVisibility() != View.VISIBLE) {
            NeoLog.i("showChoiceWindow","code set TYPE_CLASS_NUMBER。。。。。。","" );
            dialogHolder.set.setInputType(InputType.TYPE_CLASS_NUMBER);
            if (dialogHolder._text != null) {
                LocalizedTextUtils.setLocalizedText( "Neo_DeleteAccount_Title_Phone_Check", dialogHolder._text);
            }
            // Example: with the image code visible in phone mode, picking email sets codeSent to
            // true and hides the row; picking phone again shows it once more.
            if (dialogHolder.codeSent) {
                if (dialogHolder.mImgCodeView != null) {
                    dialogHolder.mImgCodeView.setVisibility(View.VISIBLE);
                }
                if (dialogHolder.set_email != null) {
                    dialogHolder.set_email.setVisibility(View.VISIBLE);
                }
            }
        } else {
            NeoLog.i("showChoiceWindow","code set TYPE_CLASS_TEXT。。。。。。","" );
            dialogHolder.set.setInputType(InputType.TYPE_CLASS_TEXT);
            if (dialogHolder._text != null) {
                LocalizedTextUtils.setLocalizedText("Neo_DeleteAccount_Title_Email_Check", dialogHolder._text);
            }
            if (dialogHolder.mImgCodeView != null) {
                // This is recorded only on a switch from phone to email, because picking email
                // twice would otherwise overwrite the saved state with the row that is already
                // hidden.
                if (!wasEmail) {
                    dialogHolder.codeSent = dialogHolder.mImgCodeView.getVisibility() == View.VISIBLE;
                }
                dialogHolder.mImgCodeView.setVisibility(View.GONE);
            }
            if (dialogHolder.set_email != null) {
                dialogHolder.set_email.setVisibility(View.GONE);
            }
        }

    }
}
