/*
 * Toggles the agreement check box of an EmailRegisterDialog. Each click flips the dialog's
 * codeSent flag and sets the box background to the bitmap for the new state: neo_check_on when it
 * becomes true, neo_check_no when it becomes false.
 */
package app.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.fenlevo.neosdk.base.ResUtil;

public final class CheckBoxClickListener implements View.OnClickListener {
    public final EmailRegisterDialog owner;

    public CheckBoxClickListener(EmailRegisterDialog view) {
        this.owner = view;
    }

    @Override
    public void onClick(View v) {
        if(owner.codeSent){
            owner.codeSent = false;
            BitmapDrawable bitmapDrawable = new BitmapDrawable(owner.activity.getResources(), ResUtil.getBitmap(owner.activity,"fenlevo/img/neo_check_no"));
            owner.agreeCheck.setBackground(bitmapDrawable);
        }else {
            owner.codeSent = true;
            BitmapDrawable bitmapDrawable = new BitmapDrawable(owner.activity.getResources(), ResUtil.getBitmap(owner.activity,"fenlevo/img/neo_check_on"));
            owner.agreeCheck.setBackground(bitmapDrawable);
        }
    }
}
