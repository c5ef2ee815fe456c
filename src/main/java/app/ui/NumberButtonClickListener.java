/*
 * Click handler for a numbered page button in the server list: it marks the button selected, sets
 * serverFilter to "1" and loads the page mapped from the button's value.
 */
package app.ui;

import android.view.View;
import android.widget.Button;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class NumberButtonClickListener implements View.OnClickListener {
   public final ServerInfoUiTask owner;
   public final int value;

   public NumberButtonClickListener(ServerInfoUiTask task, int value) {
      this.owner = task;
      this.value = value;
   }

   @Override
   public final void onClick(View view) {
      // The click is ignored whenever NeoUtils.onCheck returns true.
      if (!NeoUtils.onCheck("buttonlist", this.owner.owner.activity, false)) {
         this.owner.owner.serverFilter = "1";
         this.owner.owner.selectServerButton((Button)view);
         ServerListPresenter presenter = this.owner.owner;
         int value = this.value;
         NeoLog.i("onClickF num:" + presenter.pageIndex + " , value:" + value);
         // Maps the button value to a page counted from the other end: with pageIndex 5, value 5
         // gives 1, value 2 gives 4, and value 1 keeps 5.
         int limit = presenter.pageIndex;
         if (value == limit) {
            limit = 1;
         } else if (value != 1) {
            limit = limit - value + 1;
         }

         NeoLog.i("onClickF limt:" + limit);
         this.owner.owner.loadServersPage(limit, this.owner.owner.selectedUtc);
      }
   }
}
