/*
 * Scrolls the presenter's UTC scroll view 200 pixels toward its start, with animation, on each
 * click.
 */
package app.ui;

import android.view.View;

public final class ScrollBackClickListener implements View.OnClickListener {
   public final ServerListPresenter owner;

   public ScrollBackClickListener(ServerListPresenter owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      this.owner.utcScrollView.smoothScrollBy(-200, 0);
   }
}
