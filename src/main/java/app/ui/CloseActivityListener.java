/*
 * Click listener that finishes the activity currently hosting the given fragment, closing that
 * screen on tap.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

public final class CloseActivityListener implements View.OnClickListener {
   public final MessageFragment2 fragment;

   public CloseActivityListener(MessageFragment2 fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      Activity activity = this.fragment.getActivity();
      activity.finish();
   }
}
