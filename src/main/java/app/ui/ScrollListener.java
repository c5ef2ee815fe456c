/*
 * Debounces scroll events for a ServerListPresenter: each scroll change cancels the presenter's
 * pending serverCallback and reposts it 50 ms later, so it runs once scrolling pauses.
 */
package app.ui;

import android.view.ViewTreeObserver;

public final class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
   public final ServerListPresenter presenter;

   public ScrollListener(ServerListPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void onScrollChanged() {
      // Restart the delayed callback on every scroll change
      this.presenter.handler.removeCallbacks(this.presenter.serverCallback);
      this.presenter.handler.postDelayed(this.presenter.serverCallback, 50L);
   }
}
