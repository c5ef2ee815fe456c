/*
 * On click, hides the given layout and shows the phone login view in the same activity and dialog.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

public final class DismissLayoutClickListener implements View.OnClickListener {
	public final Activity activity;
	public final Dialog dialog;
	public final RelativeLayout layout;

	public DismissLayoutClickListener(Activity activity, Dialog dialog, RelativeLayout layout) {
		this.layout = layout;
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.layout.setVisibility(View.GONE);
		// The shared PhoneLoginView is created on first use and reused by later clicks.
		if (PhoneLoginView.instance == null) {
			PhoneLoginView.instance = new PhoneLoginView();
		}
		PhoneLoginView.instance.addLoginView(this.activity, this.dialog);
	}
}
