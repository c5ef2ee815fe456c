/*
 * Flips the protocolChecked flag held by the PhoneLoginView and sets protocolText's background to
 * the matching checked or unchecked image, so the flag and the picture stay in step.
 */
package app.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.fenlevo.neosdk.base.ResUtil;

// Toggles the protocol checkbox and its image
public final class CheckBoxClickListener2 implements View.OnClickListener {
    public final PhoneLoginView item;

    public CheckBoxClickListener2(PhoneLoginView loginView) {
        this.item = loginView;
    }

    @Override
    public final void onClick(View view) {
        // A new bitmap is loaded from the assets on every click rather than cached.
        if (this.item.protocolChecked) {
            this.item.protocolChecked = false;
            this.item.protocolText.setBackground(new BitmapDrawable(this.item.activity.getResources(), ResUtil.getBitmap(this.item.activity, "fenlevo/img/neo_check_no")));
        } else {
            this.item.protocolChecked = true;
            this.item.protocolText.setBackground(new BitmapDrawable(this.item.activity.getResources(), ResUtil.getBitmap(this.item.activity, "fenlevo/img/neo_check_on")));
        }
    }
}
