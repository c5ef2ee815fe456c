/*
 * Click handler for the country selector in BindDialogView: it swaps the dropdown background to
 * the dropup image from the fenlevo/img assets, then asks the controller to show its hint popup.
 */
package app.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.fenlevo.neosdk.base.ResUtil;

public final class DropUpClickListener2 implements View.OnClickListener {

	public final BindDialogView controller;

	public DropUpClickListener2(BindDialogView controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		controller.countryDropdownView.setBackground(new BitmapDrawable(controller.activity.getResources(),ResUtil.getBitmap(controller.activity, "fenlevo/img/dropup")));
		controller.showAutoHintPopup();
	}
}
