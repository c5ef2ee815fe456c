/*
 * When the owning GuidePictureDialog is shown, sets its title to the first page of the image
 * count, e.g. "1/3" for three URLs.
 */
package app.ui;

import android.content.DialogInterface;

public final class PageCounterListener implements DialogInterface.OnShowListener {
   public final GuidePictureDialog owner;

   public PageCounterListener(GuidePictureDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void onShow(DialogInterface dialog) {
      this.owner.titleView.setText("1/" + this.owner.imageUrls.size());
   }
}
